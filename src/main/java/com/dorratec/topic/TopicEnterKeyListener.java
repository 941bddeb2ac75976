/*
 * Consumes Enter key-down events in the vote post view. Enter key-up and every other key return
 * false and are handled normally.
 */
package com.dorratec.topic;

import android.view.KeyEvent;
import android.view.View;

class TopicEnterKeyListener
		implements View.OnKeyListener {

	final TopicVotePostView owner;

	TopicEnterKeyListener(TopicVotePostView view) {
		owner = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN;
	}

}
