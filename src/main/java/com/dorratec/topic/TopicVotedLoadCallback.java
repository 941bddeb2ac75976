/*
 * Receives voter reply loads for the voted list activity. On success it updates the topic from the
 * sync summary on the calling thread, then posts the list update to the main handler. On failure
 * it posts a task that only stops refreshing.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.SyncSummary;

import java.util.List;

class TopicVotedLoadCallback
		implements TopicDataListener {
	final TopicVotedListActivity owner;

	TopicVotedLoadCallback(TopicVotedListActivity activity) {
		owner = activity;
	}

	@Override
	public void onRepliesLoaded(final List<TopicReply> replies,
			final SyncSummary summary,
			final boolean refresh) {
		owner.topic.updateFromSummary(summary);
		MainHandler.post(new TopicVotedListUpdateTask(this, refresh, replies));
	}

	@Override
	public void onRepliesLoadFailed(String topicKey, boolean refresh) {
		MainHandler.post(new TopicVotedStopRefreshTask(this));
	}

}
