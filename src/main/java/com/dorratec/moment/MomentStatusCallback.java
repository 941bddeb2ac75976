/*
 * Finishes a resent like for one moment: on success the response's name is stored as that moment's
 * text through MomentsDaoHelper, keyed by the id given at construction.
 * MomentsDataManager.syncPendingItems creates one per pending entry, and failure changes nothing.
 */
package com.dorratec.moment;

import com.dorratec.db.helper.MomentsDaoHelper;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.MessageBatch;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class MomentStatusCallback extends PacketHandler<MessageBatch> {
    final MomentsDataManager owner;
    //目标时光的id
    private String momentId = null;

    public MomentStatusCallback(MomentsDataManager owner, String momentId) {
        super(new MessageBatch());
        this.owner = owner;
        this.momentId = momentId;
    }

    @Override
    public void onSuccess(Packet<?> requestPacket, ResponseInfo header, MessageBatch responsePacket) {
        MomentsDaoHelper.getInstance().updateText(momentId, responsePacket.getName());
    }

    @Override
    public void onFailed(Packet<?> requestPacket, SocketStatus errorStatus) {
    }
}
