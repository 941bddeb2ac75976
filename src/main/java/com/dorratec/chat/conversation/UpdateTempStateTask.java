/*
 * Shows the title bar only while the conversation's state is 3, read at the time the task runs.
 */
package com.dorratec.chat.conversation;

class UpdateTempStateTask implements Runnable {
	final ConversationPage page;

	UpdateTempStateTask(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		ConversationPageView view = (ConversationPageView) page.getView();
		if (view != null) view.setTitleBarVisible(page.conversation.getState().intValue() == 3);
	}
}
