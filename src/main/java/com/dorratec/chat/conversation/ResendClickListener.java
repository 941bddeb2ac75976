/*
 * Built by retryMessage for its confirm dialog; on click it passes the item's stored record to
 * ChatManager.retryMessage.
 */
package com.dorratec.chat.conversation;

import android.content.DialogInterface;

import com.dorratec.chat.ChatManager;
import com.dorratec.chat.conversation.model.MessageItem;

class ResendClickListener implements DialogInterface.OnClickListener {
	final MessageItem item;
	final ConversationPage page;

	ResendClickListener(ConversationPage page, MessageItem item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatManager.getInstance().retryMessage(item.data);
	}
}
