/*
 * Handles createDeleteMenu's choices by index: profile, delete, report, block. No page-key reports
 * are sent, and Cancel at index 4 does nothing.
 */
package com.dorratec.chat.conversation;

import android.content.DialogInterface;

class DeleteMenuListener implements DialogInterface.OnClickListener {
	final ConversationPage page;

	DeleteMenuListener(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			page.openProfile(page.getPeerUin());
			break;
		case 1:
			page.deleteConversation();
			break;
		case 2:
			page.reportUser();
			break;
		case 3:
			page.blockUser();
		}
	}
}
