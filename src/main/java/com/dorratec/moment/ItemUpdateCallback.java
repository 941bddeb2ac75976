/*
 * Finishes a comment upload for one moment: on success the response's title is stored as that
 * moment's location through MomentsDaoHelper. MomentsDataManager creates one for each new comment
 * and for each pending comment it resends.
 */
package com.dorratec.moment;

import com.dorratec.db.helper.MomentsDaoHelper;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ItemBatch2;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class ItemUpdateCallback extends PacketHandler<ItemBatch2> {
    final MomentsDataManager owner;
    //目标时光的id
    private String itemId = null;

    public ItemUpdateCallback(MomentsDataManager owner, String momentId) {
        super(new ItemBatch2());
        this.owner = owner;
        this.itemId = momentId;
    }

    @Override
    public void onSuccess(Packet<?> requestPacket, ResponseInfo header, ItemBatch2 responsePacket) {
        MomentsDaoHelper.getInstance().updateLocation(itemId, responsePacket.getTitle());
    }

    /**
     * Nothing is written on failure, so the local record keeps its state.
     */
    @Override
    public void onFailed(Packet<?> requestPacket, SocketStatus errorStatus) {
    }
}
