/*
 * Span click handler that reports the topic captured when bindTime ran to the listener's
 * onTopicClick; with no listener set the tap is ignored.
 */
package com.dorratec.topic;

import android.view.View;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.common.OnSpanClickListener;

class TopicTimeClickListener implements OnSpanClickListener{
	final TopicItemView view;
	final ForumTopic topic;

	TopicTimeClickListener(TopicItemView view, ForumTopic topic){
		this.view = view;
		this.topic = topic;
	}

	@Override
	public void onSpanClick(View v) {
		if(view.listener != null) {
			view.listener.onTopicClick(topic);
		}
	}

}
