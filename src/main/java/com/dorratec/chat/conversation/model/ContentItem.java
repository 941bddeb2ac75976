/*
 * Wraps a conversation record as a list item of view type 6, switched to 5 for group records,
 * whose text is the record's display title.
 */
package com.dorratec.chat.conversation.model;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.lorlerex.network.proto.SessionRecord;

public class ContentItem extends MessageItem {
	public ContentItem(ChatConversation2 contact, SessionRecord sender, ChatConversation data) {
		super(6, contact, sender, data);
		if (data.isGroup()) {
			viewType = 5;
		}
	}
	public CharSequence getDisplayText() {
		return data.getDisplayTitle(false);
	}
}
