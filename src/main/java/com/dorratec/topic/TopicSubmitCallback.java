/*
 * Handles the reply to the packet sent by TopicRepository.deleteTopic. Both outcomes release the
 * request packet from SyncQueueManager, passing true on success and false on failure; the response
 * body is not read.
 */
package com.dorratec.topic;

import com.dorratec.user.SyncQueueManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.DeleteTopicRsp;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class TopicSubmitCallback extends PacketHandler<DeleteTopicRsp> {
    final TopicRepository owner;
    public TopicSubmitCallback(TopicRepository owner) {
        super(new DeleteTopicRsp());
        this.owner = owner;
    }

    @Override
    public void onSuccess(Packet<?> input, ResponseInfo info, DeleteTopicRsp data) {
        SyncQueueManager.getInstance().releaseItem(input, true);
    }

    @Override
    public void onFailed(Packet<?> input, SocketStatus status) {
        SyncQueueManager.getInstance().releaseItem(input, false);
    }
}
