/*
 * Handles the reply to one pull-push request. On success it saves the batch's kind and flags as
 * the last notify time and sequence, which the next pull request is built from, and gives the
 * items to the service to report. On failure it counts timeouts in the service's shared
 * pullFailCount.
 */
package com.lorlerex.network.push;

import com.lorlerex.session.user.UserSettings;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ItemBatch;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class PullPacketHandler extends PacketHandler<ItemBatch> {
    final PushReceiverService service;

    PullPacketHandler(PushReceiverService service, ItemBatch login) {
        super(login);
        this.service = service;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, ItemBatch response) {
        Logger2.debug("pull pull response packet:" + response);
        UserSettings.getInstance().setLastNotifyTime(response.getKind());
        UserSettings.getInstance().setLastNotifySeq(response.getFlags());
        service.reportPushMessages(response.getItems());
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        Logger2.debug("pull push fail:" + status);
        // Only timeouts are counted, and the pre-increment closes the socket on the second counted
        // timeout since the last reset, then zeroes the counter. Successful replies do not reset
        // it; only this branch and onConnectResult do. Other failure statuses are only logged.
        if(SocketStatus.TIME_OUT == status
                && ++service.pullFailCount >= 2) {
            Logger2.error("pull push packet continuous timeout"
                    + service.pullFailCount + "times，server maybe closed connection");
            service.pullFailCount = 0;
            NetworkManager.getInstance().close(SocketStatus.SERVER_CLOSED);
        }
    }
}
