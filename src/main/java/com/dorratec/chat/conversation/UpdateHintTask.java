/*
 * Carries the hint computed by updateInputHint to showDraftText on the main handler.
 */
package com.dorratec.chat.conversation;

class UpdateHintTask implements Runnable {
	final String hint;
	final ConversationPage page;

	UpdateHintTask(ConversationPage page, String hint) {
		this.page = page;
		this.hint = hint;
	}

	@Override
	public void run() {
		page.showDraftText(hint);
	}
}
