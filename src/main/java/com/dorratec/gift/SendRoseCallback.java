/*
 * Callback for a rose sent to uid. Any response shows the owner's tip for that uid. On failure it
 * shows the send-failure notification for uid and then removes uid from the owner's pendingKeys.
 */
package com.dorratec.gift;

import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.RoseResponse;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class SendRoseCallback extends ResponseCallback<RoseResponse> {
    final GiftDataManager owner;
    final String uid;

    SendRoseCallback(GiftDataManager giftDataManager, RoseResponse roseResponse,
            String uid) {
        super(roseResponse);
        this.owner = giftDataManager;
        this.uid = uid;
    }

    @Override
    public void onResponse(Packet<?> last, ResponseInfo user,
            CmdItem from, RoseResponse data, boolean reply, int times) {
        this.owner.showTip(this.uid);
    }

    @Override
    public void onFailed(Packet<?> last, SocketStatus error) {
        this.owner.showNotification(ResourceHelper.getString(R.string.send_rose_fail_notice), this.uid);
        // Only the failure path changes pendingKeys here.
        this.owner.pendingKeys.remove(this.uid);
    }
}
