package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.SyncSummary;

import java.util.List;

class DiscussDetailLoadCallback implements TopicDataListener {

	final TopicDiscussDetailActivity activity;

	DiscussDetailLoadCallback(TopicDiscussDetailActivity act) {
		activity = act;
	}

	@Override
	public void onRepliesLoaded(final List<TopicReply> replies, final SyncSummary summary,
			final boolean refresh) {
		// The summary is applied on the calling thread before the view update is posted to the
		// main thread.
		activity.topic.updateFromSummary(summary);
		MainHandler.post(new DiscussDetailUpdateTask(this, refresh, replies));
	}

	@Override
	public void onRepliesLoadFailed(String topicKey, final boolean refresh) {
		// Called when a reply load fails (TopicListCallback2.onFailed). The failure toast shows and refreshing stops, for a top or a bottom load.
		MainHandler.post(new DiscussDetailLoadFailedTask(this, true));
	}

}
