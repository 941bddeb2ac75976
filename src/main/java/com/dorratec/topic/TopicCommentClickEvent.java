/*
 * No copy is made: session refers to the very item the constructor was given.
 */
package com.dorratec.topic;

/**
 * Packs a single DiscussListItem into a public field to pass it on.
 */
public class TopicCommentClickEvent {

	public DiscussListItem session = null;

	public TopicCommentClickEvent(DiscussListItem item) {
		session = item;
	}
}
