/*
 * Applies a loaded batch of replies to the detail view when run. A refresh replaces the shown
 * replies, and any other load appends them.
 */
package com.dorratec.topic;

import java.util.List;

class DiscussDetailUpdateTask
		implements
		Runnable {
	final DiscussDetailLoadCallback callback;
	final boolean refresh;
	/**
	 * Raw list of replies as delivered by the load callback.
	 */
	final List items;

	DiscussDetailUpdateTask(DiscussDetailLoadCallback discussDetailLoadCallback, boolean doRefresh,
			List itemList) {
		callback = discussDetailLoadCallback;
		refresh = doRefresh;
		items = itemList;
	}

	@Override
	public void run() {
		if (refresh) {
			callback.activity.detailView.replaceReplies(items);
		} else {
			callback.activity.detailView.appendReplies(items);
		}
	}
}
