/*
 * Nothing checks the argument, so session can be null when the event is handled.
 */
package com.dorratec.topic;

/**
 * Wraps one DiscussListItem so it can be handed to another component.
 */
public class TopicNicknameClickEvent {

	public DiscussListItem session = null;

	public TopicNicknameClickEvent(DiscussListItem item) {
		session = item;
	}
}
