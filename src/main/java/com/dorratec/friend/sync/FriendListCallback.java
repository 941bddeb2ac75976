/*
 * Handles the reply to requestFriendList by passing it to FriendManager, then closing report timer
 * 10503, which requestFriendList started.
 */
package com.dorratec.friend.sync;

import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.ListItemBatch;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.report.ReportManager;

class FriendListCallback extends ResponseCallback<ListItemBatch> {

    final FriendManager owner;

    FriendListCallback(FriendManager from, ListItemBatch payload) {
        super(payload);
        owner = from;
    }

    @Override
    public void onResponse(Packet<?> packet, ResponseInfo responseInfo, CmdItem cmdItem, ListItemBatch payload, boolean o, int flag) {
        // Processing runs before the timer ends, so the timed span includes storing contacts and
        // notifying listeners.
        owner.handleFriendListSuccess(packet, responseInfo, cmdItem, payload, o);
        ReportManager.getInstance().end(10503);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        // On failure FriendManager only logs, and the timer is cancelled rather than ended.
        owner.handleFriendListFailure(packet, status);
        ReportManager.getInstance().cancel(Integer.valueOf(10503));
    }
}
