/*
 * session is public and not final, so any receiver may read or replace the item.
 */
package com.dorratec.topic;

/**
 * Holds exactly one DiscussListItem in its public session field.
 */
public class TopicDeleteEvent {

	public DiscussListItem session = null;

	public TopicDeleteEvent(DiscussListItem item) {
		session = item;
	}
}
