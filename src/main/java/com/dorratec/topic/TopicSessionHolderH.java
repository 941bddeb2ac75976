package com.dorratec.topic;

/**
 * Holds one DiscussListItem in a public field so it can be passed along.
 */
public class TopicSessionHolderH {

	public DiscussListItem session = null;

	public TopicSessionHolderH(DiscussListItem item) {
		session = item;
	}
}
