/*
 * Plain holder that groups a discussion list item, its topic item view and a reply status, all
 * public and mutable.
 */
package com.dorratec.topic;

import com.lorlerex.network.proto.ReplyStatus;

public class TopicSessionItemHolder {

	public DiscussListItem session = null;

	public TopicItemView section = null;

	public ReplyStatus item = null;

	public TopicSessionItemHolder(DiscussListItem session1, TopicItemView section1,
			ReplyStatus item1) {
		session = session1;
		section = section1;
		item = item1;
	}
}
