package com.dorratec.chat.conversation;

import com.dorratec.chat.ChatManager;
import com.dorratec.db.helper.ChatDaoHelper;

/**
 * Stops the refresh indicator only for event types 0 and 1. It then checks for gifts and calls
 * removeConversation with false, while leaving the page passes true.
 */
class HistoryLoadedTask implements Runnable {
	final LoadHistoryTask loader;

	HistoryLoadedTask(LoadHistoryTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if ((loader.event.type == 0) || (loader.event.type == 1)) loader.page.stopRefresh();
		loader.page.showGift(ChatDaoHelper.getInstance().getConversationStats(loader.page.getHostFragment().getId(), 10));
		ChatManager.getInstance().removeConversation(loader.page.conversation, false);
	}
}
