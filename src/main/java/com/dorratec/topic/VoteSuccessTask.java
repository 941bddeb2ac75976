package com.dorratec.topic;

/** 
 * @Description:  This class represents the callback on success.
 */
class VoteSuccessTask implements Runnable {
	
	final TopicVoteSubmitCallback owner;
	
	VoteSuccessTask(TopicVoteSubmitCallback topicVoteSubmitCallback) {
		owner = topicVoteSubmitCallback;
	}

	@Override
	public void run() {
		// The loading dialog is dismissed before the activity finishes.
		owner.activity.loadingDialog.dismiss();
		owner.activity.finish();	
	}
}
