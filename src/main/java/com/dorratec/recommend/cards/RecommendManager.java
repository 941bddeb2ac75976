/*
 * Process-wide singleton that drives recommendation cards. It starts sync requests, whose
 * RecommendSyncListener writes back syncStatus and tipMessage and posts refresh events. It applies
 * like, pass and report actions to local records through RecommendHelper and pushes them through
 * FriendManager. Pushes and EventBus events reach it only after load has registered it.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.LikeListCache;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.friend.sync.RecommendListener;
import com.dorratec.main.data.Placeholder;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.recommend.cards.callback.RecommendPageListener;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.socket.NetworkState;
import com.lorlerex.network.socket.Packet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Date;
import java.util.List;

public class RecommendManager implements UserSwitchListener, LoadStep, CompletionListener, PushHandler {

    /**
     * Created on the first getInstance call under a class lock, and reused afterwards.
     */
    private static RecommendManager instance = null;
    /**
     * 提示信息，没有提示时为null
     */
    String tipMessage = null;
    private boolean recommendEnabled = false;
    /**
     * Sync progress: 0 before any sync, 1 once a request is sent, 2 after a response, 3 when a tip
     * was set or no cards came, and 4 after a failure.
     */
    int syncStatus = 0;

    private RecommendManager() {

    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public static RecommendManager getInstance() {
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null) {
                    instance = new RecommendManager();
                }
            }
        }
        return instance;
    }

    /**
     * handler.finish() runs before the EventBus registration, so that registration happens after the
     * step reports done. Push command 16 is routed to onPush.
     */
    @Override
    public void load(LoadFinishHandler handler) {
        UserManager.getInstance().addListener(this);
        NetworkManager.getInstance().registerPushHandler(16, this);
        handler.finish();
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the EventBus registration and the user listener; the push handler for 16 stays registered.
     */
    @Override
    public void onDone() {
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onUserSwitched(int prevUin, FetchResult result) {

    }

    @Override
    public void onUserLogout() {

    }

    @Subscribe
    public void onEvent(Placeholder event) {
        // Any Placeholder event on the bus resets the passed-or-liked card count to 0.
        UserSetting.getInstance().setPassOrLikeCardNum(0);
    }

    public void postRefreshEvent() {
        // Posts a new RecommendPageListener instance on the default bus. This runs on each sync
        // state change here and in RecommendSyncListener.
        EventBus.getDefault().post(new RecommendPageListener());
    }

    /**
     * 拉取推荐信息
     *
     * @param resync 没有推荐数据时是否仍然拉取
     */
    public boolean syncRecommend(boolean resync) {
        // Checks run in order and the first match wins: a ready cache, an in-flight request, or
        // status 3 without resync each only log and return false. Otherwise the status becomes 1,
        // a refresh event is posted and the request is sent. For example, after a response left
        // status 3, syncRecommend(false) returns false but syncRecommend(true) sends again.
        boolean started = false;
        if (UserSetting.getInstance().isCacheReady()) {
            Logger2.log("not upload profile complete，server do not know sex，can not pull correct recommed");
            // 还没有更新完资料
        } else if (syncStatus == 1) {
            Logger2.log("sync recommend ing");
        } else if (syncStatus == 1) {
            Logger2.log("sync recommend ing");
        } else if (syncStatus == 3 && !resync) {
            Logger2.log("sync recommend no data");
        } else {
            syncStatus = 1;
            postRefreshEvent();
            NetworkManager.getInstance().sendSync(
                    (byte) 0,
                    new RecommendSyncListener(this));
            started = true;
        }
        return started;
    }

    public List<MessageRecord> getCachedCards() {
        // Loads every stored card with relation 0; the Integer.MAX_VALUE limit means no practical
        // cap.
        return RecommendHelper.getInstance().loadByRelation(
                0,
                Integer.MAX_VALUE);
    }

    public void removeCard(MessageRecord card) {
        // Puts the card back to relation 0 and lowers the passed-or-liked count that
        // applyCardAction raised.
        RecommendHelper.getInstance().updateRelation(card, 0);
        UserSetting.getInstance().decrementPassOrLikeCardNum();
    }

    public void handleCardAction(MessageRecord card, boolean like, RecommendListener listener) {
        // Same as applyCardAction with emitLikeEvent true, so the unread like count also rises.
        applyCardAction(card, like, listener, true);
    }

    public void applyCardAction(MessageRecord card, boolean like, RecommendListener listener, boolean emitLikeEvent) {
        // The uin is recorded in LikeListCache for a pass as well as a like. A like then stores
        // relation 3 and pushes status 1; a pass stores relation 1 with no push. The
        // passed-or-liked count rises by one either way.
        LikeListCache.getInstance().addLike(card.getUin(), 0, new Date());

        if (like) {
            RecommendHelper.getInstance().updateRelation(card, 3);
            pushCardStatus(card, 1, listener);
        } else {
            RecommendHelper.getInstance().updateRelation(card, 1);
        }
        if (emitLikeEvent) {
            UserSetting.getInstance().incrementUnreadLikeNum();
        }

        UserSetting.getInstance().incrementPassOrLikeCardNum();
    }

    public void reportCard(MessageRecord recommendInfo, RecommendListener listener) {
        RecommendHelper.getInstance().updateRelation(recommendInfo, 4);
        pushCardStatus(recommendInfo, 2, listener);
        UserSetting.getInstance().incrementPassOrLikeCardNum();
    }

    /**
     * Resends stored actions while connected: relation 3 cards are pushed with status 1 and
     * relation 4 cards with status 2, the same pairs that applyCardAction and reportCard use.
     * Offline, nothing happens.
     */
    public void syncPendingCards() {
        if (NetworkState.isConnected()) {
            Logger2.log("");
            updateCardsByStatus(3, 1);
            updateCardsByStatus(4, 2);
        }
    }

    private void updateCardsByStatus(int relation, int pushStatus) {
        List<MessageRecord> cards = RecommendHelper.getInstance()
                .loadByRelation(relation, Integer.MAX_VALUE);
        if (cards != null) {
            for (MessageRecord card : cards) {
                pushCardStatus(card, pushStatus, null);
            }
        }
    }

    private void pushCardStatus(MessageRecord card, int status, RecommendListener listener) {
        // A null listener is replaced by a new RecommendCardStatusCallback, so every push gets a
        // callback.
        FriendManager.getInstance().syncRecommendFriends(
                card,
                status,
                listener == null ? new RecommendCardStatusCallback(this) : listener,
                false);
    }

    public void submitCard(MessageRecord card) {
        // Pushes status 1 like a like does, but with true as the last argument and a
        // RecommendCardSubmitCallback; the local relation is not changed here.
        FriendManager.getInstance().syncRecommendFriends(card,
                1,
                new RecommendCardSubmitCallback(this),
                true);
    }

    @Override
    public void onPush(int command, Packet<?> packet) {
        // Every push routed here forces a sync, even one whose last result was no data.
        syncRecommend(true);
    }

    public void clearTips() {
        tipMessage = null;
    }

    public void clearCardCache() {
        Logger2.log("");
        RecommendHelper.getInstance().deleteNoRelation();
    }

    public boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    public boolean setRecommendEnabled(boolean enabled) {
        // Returns the value just stored, so the result always equals the argument.
        recommendEnabled = enabled;
        return recommendEnabled;
    }

    public void fetchRecommendDetail(String uid, RecommendDetailCallback callback) {
        // If the builder returns null, nothing is sent and the callback is never called.
        MsgPacket packet = PacketBuilder.makeGetPlacePacket(uid, new RecommendDetailRequest(this, uid, callback));
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
    }

    @Override
    public void onUserDataReady() {
        recommendEnabled = false;
        tipMessage = null;
    }
}
