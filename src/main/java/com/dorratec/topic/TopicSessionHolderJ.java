package com.dorratec.topic;

/**
 * Wraps one DiscussListItem so it can be handed to another component.
 */
public class TopicSessionHolderJ {

	public DiscussListItem session = null;

	public TopicSessionHolderJ(DiscussListItem item) {
		session = item;
	}
}
