package com.dorratec.chat.conversation;

/**
 * Posted after page load to stop any running refresh indicator.
 */
class RefreshTask implements Runnable {
	final ConversationPage page;

	RefreshTask(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.stopRefresh();
	}
}
