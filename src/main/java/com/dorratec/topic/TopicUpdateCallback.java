/*
 * Refreshes one stored reply from a reply-detail response. On success the body is parsed as an
 * ItemEntry and passed with the reply to updateTopicReply; on failure updateTopicReply receives
 * null details instead.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.dorratec.db.helper.TopicReplyManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ItemEntry;
import com.lorlerex.network.proto.ReplyDetailResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

/** 
 * @Description: This class represents the topic update callback.
 */
class TopicUpdateCallback extends PacketHandler<ReplyDetailResponse> {
	
	final TopicRepository manager;
	private TopicReply topic = null;
	
	public TopicUpdateCallback(TopicRepository manager,TopicReply topic) {
		super(new ReplyDetailResponse());
		this.manager = manager;
		this.topic = topic;
	}

	@Override
	public void onSuccess(Packet<?> requestPacket, ResponseInfo responseInfo, ReplyDetailResponse response) {
		try {
			// The body string is turned into bytes with String.getBytes, which uses the platform
			// default charset.
			ItemEntry details = ItemEntry.parseFrom(response.getBody().getBytes());
			TopicReplyManager.getInstance().updateTopicReply(topic, details);
		} catch (com.libs.proto.core.ProtoParseException e) {
			// A parse failure is only logged, so unlike the failure path updateTopicReply is not
			// called at all.
			Logger2.logException(e);
		}
	}

	@Override
	public void onFailed(Packet<?> requestPacket, SocketStatus socketStatus) {
		TopicReplyManager.getInstance().updateTopicReply(topic, null);
	}

}
