/*
 * Opens the topic post screen from TopicActivity, then dismisses the activity's dialog.
 */
package com.dorratec.topic;

import android.view.View;

class TopicPostClickListener
		implements View.OnClickListener {

	final TopicActivity activity;

	TopicPostClickListener(TopicActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		TopicPostActivity.open(activity);
		activity.dialog.dismiss();
	}

}
