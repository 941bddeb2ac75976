/*
 * Listener of the unmatch dialog; on click it calls refreshView, which posts NotifyViewTask and
 * closes the chat.
 */
package com.dorratec.chat.conversation;

import android.content.DialogInterface;

class RetryRefreshListener implements DialogInterface.OnClickListener {
	final ConversationPage page;

	RetryRefreshListener(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.refreshView();
	}
}
