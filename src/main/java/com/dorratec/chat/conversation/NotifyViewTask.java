package com.dorratec.chat.conversation;

/**
 * Closes the chat on the main handler once its conversation is gone (deleted, blocked, unmatched
 * or never found), and does nothing once the view is gone.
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
