/*
 * Reply handler for syncContacts uploads; it releases the packet's SyncQueueManager item, with
 * true on a CounterUpdate reply and false on socket failure.
 */
package com.dorratec.friend.sync;

import com.dorratec.user.SyncQueueManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.CounterUpdate;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class UserListCallback extends PacketHandler<CounterUpdate> {

    final FriendManager owner;

    public UserListCallback(FriendManager from) {
        // A new CounterUpdate is handed to the base class.
        super(new CounterUpdate());
        owner = from;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, CounterUpdate list) {
        // The returned CounterUpdate is not applied anywhere here.
        SyncQueueManager.getInstance().releaseItem(packet, true);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        SyncQueueManager.getInstance().releaseItem(packet, false);
    }
}
