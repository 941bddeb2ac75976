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
		// The list takes what the page holds, so that the scroll reaches its last row.
		page.showPage(0);
		page.stopRefresh();
	}
}
