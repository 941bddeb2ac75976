/*
 * Posted by ensureBus. It shows the gift cover from the conversation's stats and checks the peer's
 * profile cover, then marks the conversation read. An unbound page passes a null id to
 * getConversationStats.
 */
package com.dorratec.chat.conversation;

import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.profile.ProfileCoverTask;

class InitConversationTask implements Runnable {
	final ConversationPage page;

	InitConversationTask(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.showGift(ChatDaoHelper.getInstance().getConversationStats(page.getConversation() == null ? null : page.getConversation().getId(), 10));
		if (page.getConversation() != null) {
			ProfileCoverTask.checkAndShowCover(page.getConversation().getUin());
		}
		page.markConversationRead();
	}
}
