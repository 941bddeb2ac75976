/*
 * Mirrors TopicPostStateListener for the vote screen: each validity change redraws the title bar
 * with the same labels and flag, but refreshLayout is not called afterwards.
 */
package com.dorratec.topic;

import com.spa.dorratec.R;

/** 
 * @Description: This class represents the callback of topic state.
 */
class TopicVotePostStateListener implements OnFlagChangedListener {
	
	final TopicVotePostActivity activity;

	TopicVotePostStateListener(TopicVotePostActivity topicVotePostActivity) {
		this.activity = topicVotePostActivity;
	}

	@Override
	public void onFlagChanged(boolean valid) {
		activity.setTitleBarColorsWithVisibility(R.string.cancel, R.string.topic_post_title_bar_str,R.string.post, valid);
	}
	
}
