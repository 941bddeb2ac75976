/*
 * Handles the server reply to a topic post. On success the queued packet is released with true,
 * the topic is stored with the returned topic info and parsed summary, and then the listener is
 * told and a TopicAddEvent is broadcast. On failure the packet is released with false and the
 * listener is told.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.helper.TopicHelper;
import com.dorratec.user.SyncQueueManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SyncSummary;
import com.lorlerex.network.proto.TopicPostResponse;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores a newly posted topic and reports the outcome to the listener. Both outcomes release the
 * packet from SyncQueueManager, as TopicSubmitCallback does.
 */
class TopicSaveCallback extends PacketHandler<TopicPostResponse> {
	
	final TopicRepository manager;

	private TopicSubmitCallback2 listener = null;
	private ForumTopic topic = null;
	public TopicSaveCallback(TopicRepository manager,TopicSubmitCallback2 listener,ForumTopic topic) {
		super(new TopicPostResponse());
		this.manager = manager;
		this.listener = listener;
		this.topic = topic;
	}

	@Override
	public void onSuccess(Packet<?> requestPacket, ResponseInfo responseInfo, TopicPostResponse response) {
		// Released before parsing, so the queue entry is freed even when the summary fails to
		// parse.
		SyncQueueManager.getInstance().releaseItem(requestPacket, true);
		try {
			TopicHelper.getInstance().insertTopic(topic, response.getTopicInfo(), SyncSummary.parseFrom(response.getSummaryData().getBytes()));
		} catch (com.libs.proto.core.ProtoParseException e) {
			// A bad summary skips the insert, but the listener still gets onSubmitSuccess.
			Logger2.logException(e);
		}
		if(listener != null) {
			listener.onSubmitSuccess();
			// The TopicAddEvent is posted only when a listener exists; with a null listener
			// nothing is broadcast.
			EventBus.getDefault().post(new TopicAddEvent(topic));
		}
	}

	@Override
	public void onFailed(Packet<?> requestPacket, SocketStatus socketStatus) {
		SyncQueueManager.getInstance().releaseItem(requestPacket, false);
		if(listener != null) {
			listener.onSubmitFailure();
		}
	}
}
