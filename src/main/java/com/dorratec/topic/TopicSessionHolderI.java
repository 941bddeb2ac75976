package com.dorratec.topic;

/**
 * Carries a single DiscussListItem through its public session field to the next handler.
 */
public class TopicSessionHolderI {

	public DiscussListItem session = null;

	public TopicSessionHolderI(DiscussListItem item) {
		session = item;
	}
}
