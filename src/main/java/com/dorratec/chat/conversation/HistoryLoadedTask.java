package com.dorratec.chat.conversation;

import com.dorratec.chat.ChatManager;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.db.helper.ChatDaoHelper;

import java.util.List;

/**
 * Stops the refresh indicator only for event types 0 and 1. It then checks for gifts and calls
 * removeConversation with false, while leaving the page passes true.
 */
class HistoryLoadedTask implements Runnable {
	final LoadHistoryTask loader;
	final List<MessageItem> items;

	HistoryLoadedTask(LoadHistoryTask loader, List<MessageItem> items) {
		this.loader = loader;
		this.items = items;
	}

	@Override
	public void run() {
		// The reloaded range, with its tips, takes the place of what the page held, on the main
		// thread that lays the list out; the list takes it before it scrolls to its last row.
		loader.page.pages.get(0).clear();
		loader.page.addItems(items);
		loader.page.showPage(0);
		if ((loader.event.type == 0) || (loader.event.type == 1)) loader.page.stopRefresh();
		loader.page.showGift(ChatDaoHelper.getInstance().getConversationStats(loader.page.getConversation() == null ? null : loader.page.getConversation().getId(), 10));
		ChatManager.getInstance().removeConversation(loader.page.conversation, false);
	}
}
