/*
 * The event holds the same item reference it was built with, in session, which anyone can
 * reassign.
 */
package com.dorratec.topic;

/**
 * A simple wrapper that carries one DiscussListItem between components.
 */
public class TopicReportEvent {

	public DiscussListItem session = null;

	public TopicReportEvent(DiscussListItem item) {
		session = item;
	}
}
