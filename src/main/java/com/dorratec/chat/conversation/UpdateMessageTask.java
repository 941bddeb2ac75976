/*
 * Applies a PendingMessage to page 0. It finds the first item of view type 7 whose record id
 * matches and sets its reply count to the event index. It posts a list redraw only when an item
 * matched.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.model.PendingMessage;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class UpdateMessageTask implements Runnable {
	final PendingMessage event;
	final ConversationPage page;

	UpdateMessageTask(ConversationPage page, PendingMessage event) {
		this.page = page;
		this.event = event;
	}

	@Override
	public void run() {
		List<MessageItem> list = page.pages.get(0);
		int size = ValueUtils.sizeOf(list);
		boolean updated = false;
		for (int i = 0; i < size; i++) {
			MessageItem item = list.get(i);
			if ((item.viewType == 7) && (item.data.getConversationId() == this.event.message.getConversationId())) {
				item.data.setReplyCountValue(this.event.index);
				updated = true;
				break;
			}
		}
		if (updated) page.refreshMessageList();
	}
}
