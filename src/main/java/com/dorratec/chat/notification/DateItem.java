/*
 * Carries the label text for a row of type 1, a date header with no conversation.
 */
package com.dorratec.chat.notification;

public class DateItem extends NotificationItem {

	public String text = null;
	
	public DateItem(String text) {
		super(1, null);
		this.text = text;
	}
}
