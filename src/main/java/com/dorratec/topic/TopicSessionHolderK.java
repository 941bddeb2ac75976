package com.dorratec.topic;

/**
 * A holder whose only content is one public DiscussListItem.
 */
public class TopicSessionHolderK {

	public DiscussListItem session = null;

	public TopicSessionHolderK(DiscussListItem item) {
		session = item;
	}
}
