/*
 * Dialog button handler that deletes the conversation with the stored id through the ChatManager
 * singleton, whichever button index it receives.
 */
package com.dorratec.chat.group;

import android.content.DialogInterface;

import com.dorratec.chat.ChatManager;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final GroupListPage page;
	final String groupId;

	ConfirmClickListener(GroupListPage page, String groupId) {
		this.page = page;
		this.groupId = groupId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		ChatManager.getInstance().deleteConversation(this.groupId);
	}
}
