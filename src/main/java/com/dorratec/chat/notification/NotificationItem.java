/*
 * A list row typed by an int view type and backed by one conversation record, which date headers
 * leave null.
 */
package com.dorratec.chat.notification;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.ui.refreshableview.Item;

public class NotificationItem extends Item<ChatConversation> {

	public NotificationItem(int type, ChatConversation conversation) {
		super(type, conversation);
	}
}
