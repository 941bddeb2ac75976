/*
 * Confirm-button handler for deleting a topic from TopicActivity. It asks the TopicRepository
 * singleton to delete the topic with a null match record and, unlike DeleteTopicConfirmListener,
 * leaves the activity open.
 */
package com.dorratec.topic;

import android.content.DialogInterface;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.MatchRecord;

class TopicDeleteConfirmListener2
		implements DialogInterface.OnClickListener {

	final TopicActivity activity;

	final ForumTopic topic;

	TopicDeleteConfirmListener2(TopicActivity act, ForumTopic topicItem) {
		activity = act;
		topic = topicItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TopicRepository.getInstance().deleteTopic(topic, (MatchRecord) null);
	}

}
