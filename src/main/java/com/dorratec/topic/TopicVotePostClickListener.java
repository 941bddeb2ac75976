/*
 * Opens the vote post screen from TopicActivity, then dismisses the activity's dialog.
 */
package com.dorratec.topic;

import android.view.View;

class TopicVotePostClickListener
		implements View.OnClickListener {

	final TopicActivity activity;

	TopicVotePostClickListener(TopicActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		TopicVotePostActivity.open(activity);
		activity.dialog.dismiss();
	}

}
