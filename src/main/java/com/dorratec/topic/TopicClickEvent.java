/*
 * The constructor's argument, null included, overwrites session's default null; receivers read it
 * directly.
 */
package com.dorratec.topic;

/**
 * Holds one DiscussListItem in a public field so it can be passed along.
 */
public class TopicClickEvent {

	public DiscussListItem session = null;

	public TopicClickEvent(DiscussListItem item) {
		session = item;
	}
}
