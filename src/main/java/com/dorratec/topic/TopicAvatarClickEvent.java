/*
 * session starts null and is replaced by the constructor argument, which may itself be null.
 */
package com.dorratec.topic;

/**
 * Carries a single DiscussListItem through its public session field to the next handler.
 */
public class TopicAvatarClickEvent {

	public DiscussListItem session = null;

	public TopicAvatarClickEvent(DiscussListItem item) {
		session = item;
	}
}
