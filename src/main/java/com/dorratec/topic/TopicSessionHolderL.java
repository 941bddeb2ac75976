package com.dorratec.topic;

/**
 * Packs a single DiscussListItem into a public field to pass it on.
 */
public class TopicSessionHolderL {

	public DiscussListItem session = null;

	public TopicSessionHolderL(DiscussListItem item) {
		session = item;
	}
}
