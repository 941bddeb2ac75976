/*
 * View type 1 item with no sender; its text is the record's title, or empty without a record.
 */
package com.dorratec.chat.conversation.model;

import com.dorratec.db.generated.ChatConversation;

public class SystemTextItem extends MessageItem {
	public SystemTextItem(ChatConversation data) {
		super(1, null, data);
	}
	public CharSequence getDisplayText() {
		return data == null ? "": data.getDisplayTitle(false);
	}
}
