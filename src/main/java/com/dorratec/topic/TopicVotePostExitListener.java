/*
 * Dialog click handler that finishes the vote post activity; the dialog and which arguments are
 * ignored, so any button wired to it exits.
 */
package com.dorratec.topic;

import android.content.DialogInterface;

/** 
 * @Description: This class represents the callback on exit.
 */
class TopicVotePostExitListener implements android.content.DialogInterface.OnClickListener {
	
	final TopicVotePostActivity activity;
	
	TopicVotePostExitListener(TopicVotePostActivity topicVotePostActivity) {
		this.activity = topicVotePostActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
