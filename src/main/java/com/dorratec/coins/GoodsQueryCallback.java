/*
 * Handles the gift-goods list query that CoinsManager.queryGiftGoods sends. isValid rejects a body
 * whose item list is null. On success, the items are saved to GiftGoodsCache, their non-empty
 * image and icon URLs are prefetched, and listeners are told the goods are visible. On failure,
 * listeners are told the goods are not visible. Both paths clear the manager's in-flight field so
 * the query can be sent again.
 */
package com.dorratec.coins;

import android.text.TextUtils;

import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.helper.GiftGoodsCache;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.GoodsListResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.ArrayList;

class GoodsQueryCallback extends PacketHandler<GoodsListResponse>
{
    final CoinsManager manager;

    GoodsQueryCallback(CoinsManager manager, GoodsListResponse response)
    {
        super(response);
        this.manager = manager;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, GoodsListResponse response)
    {
        Logger2.info("query giftgoods list success");
        // Cleared first so a new query can be sent even if saving or prefetching below throws.
        manager.goodsRequest = null;
        ArrayList<GiftGoods> giftGoodsInfos = GiftGoodsCache.getInstance().saveGoods(response.getItems());
        // Prefetches the list returned by the cache save; preloadImages skips a null list.
        preloadImages(giftGoodsInfos);
        manager.notifyVisibilityChanged(true);
    }

    private void preloadImages(ArrayList<GiftGoods> giftInfo)
    {
        if (giftInfo != null)
        {
            for (GiftGoods gift : giftInfo)
            {
                // Empty URLs are skipped, so only goods that actually have an image or icon are
                // prefetched.
                if (!TextUtils.isEmpty(gift.getImageUrl()))
                    ImageLoader.prefetchImage(ValueUtils.toUri(gift.getImageUrl()));
                if (!TextUtils.isEmpty(gift.getIconUrl()))
                    ImageLoader.prefetchImage(ValueUtils.toUri(gift.getIconUrl()));
            }
        }
    }

    @Override
    public boolean isValid(PacketResult<GoodsListResponse> packetResult)
    {
        return (packetResult.body.getItems() != null);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus reason)
    {
        Logger2.error("query giftgoods list fail:" + reason);
        manager.goodsRequest = null;
        // Tells listeners the goods list is unavailable, in contrast with the true sent on
        // success.
        manager.notifyVisibilityChanged(false);
    }
}
