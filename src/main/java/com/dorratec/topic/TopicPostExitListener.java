/*
 * Dialog click handler that closes the topic post activity; the dialog and button index it
 * receives are ignored, so any button wired to it exits.
 */
package com.dorratec.topic;

import android.content.DialogInterface;

/** 
 * @Description: This class represents the callback on exit.
 */
class TopicPostExitListener implements android.content.DialogInterface.OnClickListener {
	
	final TopicPostActivity activity;

	TopicPostExitListener(TopicPostActivity topicPostActivity) {
		this.activity = topicPostActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();					
	}

}
