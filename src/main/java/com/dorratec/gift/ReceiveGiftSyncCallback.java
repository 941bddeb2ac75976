/*
 * Handles sync responses for received gifts. A null response or an empty gift list is logged and
 * nothing else happens. Otherwise it caches the sender for the token, saves the gifts, and saves
 * the received-gift records under the user's uin. When reply is set it asks the owner for another
 * sync; otherwise it signals a refresh and a list update for that uin. On failure it only logs.
 */
package com.dorratec.gift;

import com.dorratec.db.helper.GiftCache;
import com.dorratec.db.helper.PromotionHelper;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.GiftSyncResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.List;

class ReceiveGiftSyncCallback extends ResponseCallback<GiftSyncResponse> {
    final GiftDataManager owner;

    public ReceiveGiftSyncCallback(GiftDataManager giftDataManager) {
        super(new GiftSyncResponse());
        this.owner = giftDataManager;
    }

    @Override
    public void onResponse(Packet<?> last, ResponseInfo user,
            CmdItem from, GiftSyncResponse data, boolean reply, int times) {
        List items;
        Logger2.log("gift", "reveive syncReceiveGiftList back Packet ");
        if (data != null) {
            items = data.getGifts();
        } else {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            Logger2.log("gift", "no new gift");
            return;
        }
        UserSetting.getInstance().putCachedUser(user.getToken(), from);
        Logger2.log("gift", "have " + items.size() + " new gift");
        // The third argument is true only for a response that will not be followed by another
        // sync.
        GiftCache.getInstance().saveGifts(items, true, !reply);
        PromotionHelper.getInstance().saveRecvGifts(data.getRecvGifts(), String.valueOf(user.getToken().getUin()));
        if (reply) {
            // Refresh and list-update notifications are skipped here and are sent only when a
            // later response arrives with reply false.
            this.owner.requestSync();
            return;
        }
        this.owner.notifyRefresh();
        this.owner.notifyListUpdated(String.valueOf(user.getToken().getUin()));
    }

    @Override
    public void onFailed(Packet<?> last, SocketStatus error) {
        Logger2.log("think", "syncReceiveGiftList fail");
    }
}
