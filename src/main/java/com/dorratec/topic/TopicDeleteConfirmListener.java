/*
 * Handles the confirming click of the delete dialog that TopicReportActionListener builds: it asks
 * the repository to delete the topic, then closes the detail activity.
 */
package com.dorratec.topic;

import android.content.DialogInterface;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.MatchRecord;

/** 
 * @Description: This class represents the confirmation listener.
 */
class TopicDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final TopicReportActionListener owner;
	final ForumTopic topic;

	TopicDeleteConfirmListener(TopicReportActionListener topicReportActionListener, ForumTopic topic) {
		this.owner = topicReportActionListener;
		this.topic = topic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TopicRepository.getInstance().deleteTopic(topic, (MatchRecord)null);
		// The activity finishes right after the delete call returns, without waiting for any
		// result.
		owner.activity.finish();
	}
}
