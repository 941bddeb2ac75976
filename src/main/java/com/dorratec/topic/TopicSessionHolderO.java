package com.dorratec.topic;

/**
 * A simple wrapper that carries one DiscussListItem between components.
 */
public class TopicSessionHolderO {

	public DiscussListItem session = null;

	public TopicSessionHolderO(DiscussListItem item) {
		session = item;
	}
}
