/*
 * Process-wide singleton that tracks coin-related network requests and notifies
 * CoinsChangeListener subscribers. It sends the gift-goods list query and the promotion query.
 * Each outstanding packet is kept in a field, so a second call while one is in flight sends
 * nothing, and the response handlers clear those fields. buyGoods reserves the item's coin price
 * in pendingCount until BuyGoodsRequest releases it. As a load step it registers for user events;
 * onDone unregisters and drops all listeners, and logout resets the pending count and detaches the
 * goods query.
 */
package com.dorratec.coins;

import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.db.helper.GiftGoodsCache;
import com.dorratec.db.helper.PromotionHelper;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.GoodsListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CoinsManager implements UserSwitchListener, LoadStep, CompletionListener
{
    /**
     * Created lazily in getInstance.
     */
    private static CoinsManager instance = null;

    /**
     * Sum of the coin prices of purchases that were sent but not yet answered. buyGoods increments
     * it, and BuyGoodsRequest decrements it on either outcome.
     */
    volatile AtomicInteger pendingCount = null;

    private ArrayList<CoinsChangeListener> listeners = null;

    /**
     * Non-null while a goods-list query is in flight; GoodsQueryCallback and onUserLogout set it
     * back to null.
     */
    MsgPacket goodsRequest = null;

    /**
     * Non-null while a promotion query is in flight; CoinsQueryCallback clears it on success and
     * on failure.
     */
    MsgPacket coinsRequest = null;

    private CoinsManager()
    {
        listeners = new ArrayList<CoinsChangeListener>();
        pendingCount = new AtomicInteger(0);
    }

    /**
     * Double-checked creation. The unlocked check skips locking once the instance exists, and the
     * check inside the lock stops two threads from both creating one.
     */
    public static CoinsManager getInstance()
    {
        if (instance == null)
        {
            synchronized (GiftDataManager.class)
            {
                if (instance == null)
                {
                    instance = new CoinsManager();
                }
            }
        }
        return instance;
    }

    public void removeListener(CoinsChangeListener listener)
    {
        if (listener != null)
            synchronized (listeners)
            {
                listeners.remove(listener);
            }
    }

    /**
     * Duplicates are ignored, so a listener added twice is notified once and one removeListener
     * call drops it.
     */
    public void addListener(CoinsChangeListener listener)
    {
        if (listener != null)
        {
            synchronized (listeners)
            {
                if (!listeners.contains(listener))
                    listeners.add(listener);
            }
        }
    }

    /**
     * Callbacks run while the list's lock is held. The lock is reentrant, so a listener must not
     * add or remove listeners from inside its callback, or the list changes mid-iteration.
     */
    public void notifyVisibilityChanged(boolean visible)
    {
        synchronized (listeners)
        {
            for (CoinsChangeListener listener : listeners)
            {
                listener.onVisibilityChanged(visible);
            }
        }
    }

    public void notifyRefresh()
    {
        synchronized (listeners)
        {
            for (CoinsChangeListener listener : listeners)
            {
                listener.onRefresh();
            }
        }
    }

    public void queryGiftGoods()
    {
        if (goodsRequest != null)
        {
            Logger2.info("current querying goods list,do not resend packet");
            return;
        }
        ArrayList<Integer> coinsKey = new ArrayList<Integer>();
        coinsKey.add(2020);
        coinsKey.add(2030);
        // The field is set before sending, so a repeat call returns early. If the config builds no
        // packet, nothing is sent and the field stays null, which allows a retry.
        goodsRequest = BaseEngine.getNetworkConfig().makeGoodsInfoReqPacket(coinsKey, new GoodsQueryCallback(this, new GoodsListResponse()));

        if (goodsRequest != null)
            NetworkManager.getInstance().send(goodsRequest);
    }

    public void buyGoods(GiftGoods goods, Integer count, BuyGoodsListener listener)
    {
        // The token is the user's uin as text with a timestamp appended by FormatUtils.
        String token = "" + UserManager.getInstance().getUin();
        token = FormatUtils.appendTimestamp(token);
        // The handler receives count + "" as its token string, so BuyGoodsListener callbacks see
        // the count as text rather than the token built above. For example, a count of 2 arrives
        // as "2".
        MsgPacket request = PacketBuilder.makeBuyGoodsWithCoinsPacket(goods.getGoodsId(), token, count, new BuyGoodsRequest(this, count + "", goods, listener));
        // Coins are reserved only when a packet was built, so a null packet leaves pendingCount
        // unchanged and no handler will release anything.
        if (request != null)
        {
            pendingCount.addAndGet(goods.getCoins());
            NetworkManager.getInstance().send(request);
        }
    }

    public int getPendingCount()
    {
        return pendingCount.get();
    }

    public void queryCoins()
    {
        if (coinsRequest == null)
        {
            coinsRequest = PacketBuilder.makeGetPromotionInfoPacket(new CoinsQueryCallback(this));
            if (coinsRequest != null)
                NetworkManager.getInstance().send(coinsRequest);
        }
    }

    /**
     * Reads the active promotion from PromotionHelper, which CoinsQueryCallback and
     * BuyGoodsRequest update.
     */
    public PromotionInfo getCoinsInfo()
    {
        return PromotionHelper.getInstance().getActivePromotion();
    }

    @Override
    public void onUserSwitched(int newUin, FetchResult fetchResult)
    {
    }

    @Override
    public void onUserLogout()
    {
        // Drops all reservations, detaches any in-flight goods query and clears the field so
        // queryGiftGoods can send again; coinsRequest is left as it is.
        pendingCount.set(0);
        if (goodsRequest != null)
        {
            NetworkManager.getInstance().detachRequest(goodsRequest);
            goodsRequest = null;
        }
    }

    @Override
    public void onDone()
    {
        // Undoes the registration made in load and removes every change listener.
        UserManager.getInstance().removeListener(this);
        this.listeners.clear();
    }

    @Override
    public void load(LoadFinishHandler finishHandler)
    {
        // Registers for user-switch and logout callbacks, then reports this load step finished
        // straight away.
        UserManager.getInstance().addListener(this);
        finishHandler.finish();
    }

    @Override
    public void onUserDataReady()
    {
    }

    public List<GiftGoods> getGiftGoods(int type)
    {
        // Loads the cached goods of one type and sorts them in place by ascending sort order; a
        // null or empty result is returned without sorting.
        List<GiftGoods> giftGoods = GiftGoodsCache.getInstance().loadGoodsByType(type);
        if (ValueUtils.isNotEmpty(giftGoods))
        {
            Collections.sort(giftGoods, new GoodsOrderComparator(this));
        }
        return giftGoods;
    }
}
