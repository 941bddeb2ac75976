/*
 * Runs on the main thread after a failed vote post: it dismisses the loading dialog and shows an
 * OK dialog with the vote failure message, keeping that dialog in the activity's extraDialog
 * field.
 */
package com.dorratec.topic;

import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

/** 
 * @Description: This class represents the callback on failure.
 */
class VoteFailureTask implements Runnable {
	
	final TopicVoteSubmitCallback owner;
	
	VoteFailureTask(TopicVoteSubmitCallback topicVoteSubmitCallback) {
		owner = topicVoteSubmitCallback;
	}

	@Override
	public void run() {
		owner.activity.loadingDialog.dismiss();
		owner.activity.extraDialog = DialogFactory.createOkDialog(owner.activity, R.string.note, R.string.topic_post_fail_dialog_msg_vote, null);
		owner.activity.extraDialog.show();
	}
}
