/*
 * Posted after voter replies load. On a refresh it rebuilds the voted list view from the items;
 * any other load is ignored.
 */
package com.dorratec.topic;

import java.util.List;

class TopicVotedListUpdateTask
		implements
		Runnable {
	final TopicVotedLoadCallback owner;
	final boolean refresh;
	final List items;

	TopicVotedListUpdateTask(TopicVotedLoadCallback callback, boolean doRefresh, List itemsList) {
		owner = callback;
		refresh = doRefresh;
		items = itemsList;
	}

	@Override
	public void run() {
		if (refresh) {
			owner.owner.votedListView.updateList(items);
		}
	}
}
