/*
 * Vote-screen counterpart of TopicPostSubmitCallback: each outcome posts a task to the main thread
 * that dismisses the loading dialog, then either finishes the activity or shows the vote failure
 * dialog.
 */
package com.dorratec.topic;

import com.lorlerex.common.MainHandler;

/** 
 * @Description: This class represents the callback of submitting.
 */
class TopicVoteSubmitCallback implements TopicSubmitCallback2{
	
	final TopicVotePostActivity activity;
	
	TopicVoteSubmitCallback(TopicVotePostActivity topicVotePostActivity) {
		this.activity = topicVotePostActivity;
	}

	@Override
	public void onSubmitSuccess() {
		// Set on the calling thread before the task is queued.
		activity.postSuccess = true;
		MainHandler.post(new VoteSuccessTask(this));
	}

	@Override
	public void onSubmitFailure() {
		MainHandler.post(new VoteFailureTask(this));
	}
	
}
