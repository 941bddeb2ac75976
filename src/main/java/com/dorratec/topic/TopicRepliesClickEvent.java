/*
 * Receivers get the item through session; a null argument passes through unchecked.
 */
package com.dorratec.topic;

/**
 * A holder whose only content is one public DiscussListItem.
 */
public class TopicRepliesClickEvent {

	public DiscussListItem session = null;

	public TopicRepliesClickEvent(DiscussListItem item) {
		session = item;
	}
}
