/*
 * Turns a reply-list response into stored replies and a listener call. On success the payload in
 * the response's type field is parsed as a SyncRequest, its entries go to replaceTopicReplies with
 * the response name and refresh flag, its summary updates the cached topic, and the replies are
 * sorted before the listener sees them. Both outcomes first remove the packet from
 * PageRequestManager.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.dorratec.db.helper.TopicHelper;
import com.dorratec.db.helper.TopicReplyManager;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.DetailedRecord;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SyncRequest;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.List;

/**
 * Handles the reply-list response for one topic. refresh goes to both storage and the listener;
 * topicKey is used only on the failure path.
 */
class TopicListCallback2 extends PacketHandler<DetailedRecord> {
	
	final TopicRepository manager;
	private boolean refresh = false;
	private String topicKey = null;
	private TopicDataListener listener;
	public TopicListCallback2(TopicRepository manager ,TopicDataListener listener, boolean refresh, String topicKey) {
		super(new DetailedRecord());
		this.manager = manager;
		this.listener = listener;
		this.refresh = refresh;
		this.topicKey = topicKey;
	}
	
	@Override
	public void onSuccess(Packet<?> requestPacket, ResponseInfo responseInfo, DetailedRecord response) {
		// Removed before the try block, so the request is released whether or not parsing
		// succeeds.
		PageRequestManager.getInstance().removeRequest(requestPacket);
		try {
			
			SyncRequest result = SyncRequest.parseFrom(response.getType().getBytes());
	
			List<TopicReply> replys = TopicReplyManager.getInstance().replaceTopicReplies(result.getEntries(), response.getName(), refresh);
			TopicHelper.getInstance().updateExistingTopic(result.getSummary());
			// sortReplies gets the same list object that is then handed to the listener.
			manager.sortReplies(replys);
			if(listener != null) {
				listener.onRepliesLoaded(replys, result.getSummary(), refresh);
			}
			
		} catch (com.libs.proto.core.ProtoParseException e) {
			// A parse failure is only logged; the listener gets neither callback in that case.
			Logger2.logException(e);
		}
	}
	@Override
	public void onFailed(Packet<?> requestPacket, SocketStatus socketStatus) {
		PageRequestManager.getInstance().removeRequest(requestPacket);
		if(listener != null) {
			listener.onRepliesLoadFailed(topicKey,refresh);
		}
	}
}
