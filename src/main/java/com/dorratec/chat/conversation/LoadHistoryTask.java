/*
 * Rebuilds page 0 after a MessageWithType event. It finds the first message row shown in page 0
 * and queries from its id, or takes the recent 20 when there is none. It converts the rows with
 * toItems, head tips included, then posts HistoryLoadedTask to put them in place.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.model.MessageWithType;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.helper.ChatDaoHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class LoadHistoryTask implements Runnable {
	final MessageWithType event;
	final ConversationPage page;

	LoadHistoryTask(ConversationPage page, MessageWithType event) {
		this.page = page;
		this.event = event;
	}

	@Override
	public void run() {
		List<MessageItem> result = page.pages.get(0);
		int size = ValueUtils.sizeOf(result);
		// Reload from the first real message currently shown, or the latest page if there is none
		long startId = -1;
		for (int i = 0; i < size; i++) {
			int type = result.get(i).viewType;
			// Only these view types count as message rows; the first one found supplies the start
			// id, so earlier items of other types are skipped.
			if ((type == 5) || (type == 9) || (type == 7) || (type == 6) || (type == 8) || (type == 10)) {
				if (startId != -1) break;
				startId = result.get(i).data.getConversationId();
				break;
			}
		}
		List<ChatConversation> messages;
		if (startId == -1) messages = page.queryRecentMessages();
		else messages = ChatDaoHelper.getInstance().getMessagesSince(page.userId, startId);
		List<MessageItem> dialogs = page.toItems(true, 0, messages);
		MainHandler.post(new HistoryLoadedTask(this, dialogs));
	}
}
