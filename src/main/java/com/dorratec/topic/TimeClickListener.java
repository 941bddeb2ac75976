/*
 * Span click handler that sends the topic captured at construction, not the view's current one, to
 * the listener's onContentClick, if a listener is set.
 */
package com.dorratec.topic;

import android.view.View;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.common.OnSpanClickListener;

class TimeClickListener implements OnSpanClickListener{
	final TopicItemView view;
	final ForumTopic topic;

	TimeClickListener(TopicItemView view, ForumTopic topic){
		this.view = view;
		this.topic = topic;
	}

	@Override
	public void onSpanClick(View v) {
		if(view.listener != null) {
			view.listener.onContentClick(topic);
		}
	}

}
