/*
 * Used by cancelRequest and requestUserSearch; the outcome only affects the SyncQueueManager item,
 * and nothing is written locally.
 */
package com.dorratec.friend.sync;

import com.dorratec.user.SyncQueueManager;
import com.lorlerex.network.SimplePacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

/**
 * Reply handler for report and blocklist packets; releases the SyncQueueManager item, marking
 * success or failure.
 */
class UserInfoCallback extends SimplePacketHandler {

    final FriendManager owner;

    UserInfoCallback(FriendManager from) {
        owner = from;
    }

    @Override
    public void onParsedResponse(Packet<?> packet, ResponseInfo responseInfo) {
        // The response is not inspected; any parsed reply counts as success.
        SyncQueueManager.getInstance().releaseItem(packet, true);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        // The socket status is neither logged nor passed on.
        SyncQueueManager.getInstance().releaseItem(packet, false);
    }
}
