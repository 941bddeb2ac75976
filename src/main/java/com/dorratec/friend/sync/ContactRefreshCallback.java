/*
 * Reply handler for ContactQueryTask that ignores the returned batch and only releases the
 * packet's SyncQueueManager item, marking it done or failed.
 */
package com.dorratec.friend.sync;

import com.dorratec.user.SyncQueueManager;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.ListItemBatch;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.network.queue.ResponseCallback;

class ContactRefreshCallback extends ResponseCallback<ListItemBatch> {

    final FriendManager owner;

    ContactRefreshCallback(FriendManager from, ListItemBatch payload) {
        super(payload);
        owner = from;
    }

    @Override
    public void onResponse(Packet<?> packet, ResponseInfo responseInfo, CmdItem cmdItem, ListItemBatch payload, boolean o, int flag) {
        // The payload is neither stored nor passed to FriendManager, unlike FriendListCallback.
        SyncQueueManager.getInstance().releaseItem(packet, true);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        // Any socket failure releases the item with false.
        SyncQueueManager.getInstance().releaseItem(packet, false);
    }
}
