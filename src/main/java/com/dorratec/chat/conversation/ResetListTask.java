/*
 * Redraw after an in-place edit: shows page 0, then tells the view its data changed from position
 * 0.
 */
package com.dorratec.chat.conversation;

class ResetListTask implements Runnable {
	final ConversationPage page;

	ResetListTask(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.showPage(0);
		ConversationPageView view = (ConversationPageView) page.getView();
		if (view != null) view.notifyDataChanged(0);
	}
}
