/*
 * Retry button of the dialog from showSendFailed; it calls retrySend again, which reopens the wait
 * dialog and resends the card.
 */
package com.dorratec.chat.conversation;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final ConversationPage page;

	RetryDialogListener(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.retrySend();
	}
}
