/*
 * One TextWatcher acting only after each edit, ignoring the edited text itself.
 */
package com.dorratec.topic;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the vote title and every option input: after each edit the listener gets whether the
 * vote can be posted.
 */
class VoteInputWatcher implements TextWatcher {

	final TopicVotePostView owner;

	VoteInputWatcher(TopicVotePostView view) {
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
		// The whole form is re-checked, so an edit to one option is judged together with the title
		// and every other option.
		owner.notifyStateChanged(owner.isInputValid());
	}
}
