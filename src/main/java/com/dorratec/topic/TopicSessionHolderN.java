package com.dorratec.topic;

/**
 * Holds exactly one DiscussListItem in its public session field.
 */
public class TopicSessionHolderN {

	public DiscussListItem session = null;

	public TopicSessionHolderN(DiscussListItem item) {
		session = item;
	}
}
