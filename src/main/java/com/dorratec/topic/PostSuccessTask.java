package com.dorratec.topic;

/** 
 * @Description: This class represents the callback on success.
 */
class PostSuccessTask implements Runnable {
	
	final TopicPostSubmitCallback owner;

	PostSuccessTask(TopicPostSubmitCallback topicPostSubmitCallback) {
		this.owner = topicPostSubmitCallback;
	}

	@Override
	public void run() {
		// The loading dialog is dismissed before the activity finishes.
		owner.activity.loadingDialog.dismiss();
		owner.activity.finish();
	}
}
