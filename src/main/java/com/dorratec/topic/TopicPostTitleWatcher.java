/*
 * A TextWatcher acting only after each change; its two earlier callbacks are empty.
 */
package com.dorratec.topic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Tells the post listener after each title edit whether the title is non-empty.
 */
class TopicPostTitleWatcher implements TextWatcher {

	final TopicPostView owner;

	TopicPostTitleWatcher(TopicPostView view) {
		owner = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the title from the owner, not from s, so the flag reflects getTopicTitle even if
		// this watcher is attached elsewhere.
		owner.listener.onFlagChanged(!TextUtils.isEmpty(owner.getTopicTitle()));
	}
}
