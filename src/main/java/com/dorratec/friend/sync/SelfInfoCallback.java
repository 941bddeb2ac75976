/*
 * Reply handler that only releases the packet's SyncQueueManager item: true when a parsed response
 * arrives, false on socket failure.
 */
package com.dorratec.friend.sync;

import com.dorratec.user.SyncQueueManager;
import com.lorlerex.network.SimplePacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class SelfInfoCallback extends SimplePacketHandler {

    final FriendManager owner;

    SelfInfoCallback(FriendManager from) {
        owner = from;
    }

    @Override
    public void onParsedResponse(Packet<?> packet, ResponseInfo responseInfo) {
        // The content of the parsed response is not read.
        SyncQueueManager.getInstance().releaseItem(packet, true);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        // Every failure status is treated the same way.
        SyncQueueManager.getInstance().releaseItem(packet, false);
    }
}
