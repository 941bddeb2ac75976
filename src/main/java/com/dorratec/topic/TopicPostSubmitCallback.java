/*
 * Bridges submit results to the post screen: each outcome posts a task to the main thread, which
 * dismisses the loading dialog and then finishes or shows a failure dialog.
 */
package com.dorratec.topic;

import com.lorlerex.common.MainHandler;

/** 
 * @Description: This class represents the callback on submitting.
 */
class TopicPostSubmitCallback implements TopicSubmitCallback2 {
	
	final TopicPostActivity activity;

	TopicPostSubmitCallback(TopicPostActivity topicPostActivity) {
		this.activity = topicPostActivity;
	}

	@Override
	public void onSubmitSuccess() {
		// Set before posting, so the flag is already true when the success task runs.
		activity.postSuccess = true;
		MainHandler.post(new PostSuccessTask(this));
	}

	@Override
	public void onSubmitFailure() {
		MainHandler.post(new PostFailureTask(this));
	}

}
