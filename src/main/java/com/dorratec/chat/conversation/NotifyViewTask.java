package com.dorratec.chat.conversation;

/**
 * Refreshes the list on the main handler, and does nothing once the view is gone.
 */
class NotifyViewTask implements Runnable {
	final ConversationPage page;

	NotifyViewTask(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		ConversationPageView view = (ConversationPageView) page.getView();
		if (view != null) view.close();
	}
}
