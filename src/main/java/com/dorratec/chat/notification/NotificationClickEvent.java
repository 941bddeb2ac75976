/*
 * Event-bus message carrying the conversation record behind the tapped notification row.
 */
package com.dorratec.chat.notification;

import com.dorratec.db.generated.ChatConversation;

public class NotificationClickEvent {
	
	public ChatConversation	message	= null;
	
	public NotificationClickEvent(ChatConversation msg) {
		this.message = msg;
	}
}
