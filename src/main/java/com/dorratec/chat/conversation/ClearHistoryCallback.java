/*
 * Action handed to the block-list dialog: sets the peer's contact status to 8 in ContactTable,
 * then refreshView closes the chat.
 */
package com.dorratec.chat.conversation;

import com.dorratec.db.helper.ContactTable;
import com.dorratec.utils.ActionCallback;

class ClearHistoryCallback implements ActionCallback {
	final ConversationPage page;

	ClearHistoryCallback(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onAction() {
		ContactTable.getInstance().updateStatus(page.getPeerUin(), 8);
		page.refreshView();
	}
}
