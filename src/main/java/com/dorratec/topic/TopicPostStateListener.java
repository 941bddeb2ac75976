/*
 * Keeps the post screen's title bar in step with input validity: each flag change redraws the bar
 * with the same three labels and passes the flag through.
 */
package com.dorratec.topic;

import com.spa.dorratec.R;

/** 
 * @Description: This class represents the callback on topic state.
 */
class TopicPostStateListener implements OnFlagChangedListener {
	
	final TopicPostActivity activity;

	TopicPostStateListener(TopicPostActivity topicPostActivity) {
		this.activity = topicPostActivity;
	}

	@Override
	public void onFlagChanged(boolean valid) {
		activity.setTitleBarColorsWithVisibility(R.string.cancel, R.string.topic_post_title_bar_str,R.string.post, valid);
		// Relayout so the updated title bar state takes effect.
		activity.titleBar.refreshLayout();
	}

}
