/*
 * Loads older history into the open conversation. It finds the earliest message row in the page's
 * first list and fetches up to 20 messages before that row's conversation id from ChatDaoHelper.
 * The results are prepended to the same list in place, and tip rows found above the first message
 * are moved back to the top. The page then refreshes the list and scrolls by the number of rows
 * added.
 */
package com.dorratec.chat.conversation;

import java.util.ArrayList;
import java.util.List;

import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.db.helper.ChatDaoHelper;
import com.lorlerex.common.ValueUtils;

class ConversationLoadMoreTask implements Runnable {
    final ConversationPage owner;

    ConversationLoadMoreTask(ConversationPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The page's first list is changed in place; refreshMessageList below then shows the
        // change.
        List<MessageItem> contentList = (List<MessageItem>) owner.pages.get(0);
        boolean changed = false;
        int sizeOfContent = ValueUtils.sizeOf(contentList);
        if (sizeOfContent > 0) {
            // -1 means no message row was found, and then nothing is loaded.
            long id = -1;
            List<MessageItem> topTips = new ArrayList<>();
            for (int index = 0; index < sizeOfContent; index++) {
                MessageItem item = contentList.get(index);
                // Tip rows (types 3 and 4) seen before the first message are collected so they can
                // go back on top after the prepend. Tips that come after that message are left
                // where they are.
                if (item.viewType == 4 || item.viewType == 3) {
                    topTips.add(item);
                } else if (item.viewType == 10 || item.viewType == 8
                        || item.viewType == 6
                        || item.viewType == 9
                        || item.viewType == 7
                        || item.viewType == 5) {
                    // The scan stops at the first message row (types 5 to 10); that row's
                    // conversation id anchors the history query.
                    id = item.data.getConversationId();
                    break;
                }
            }
            if (id != -1) {
                // load older history messages before the first message shown
                List<MessageItem> items = owner.toItems(false, 0,
                        ChatDaoHelper.getInstance().getMessagesBefore(owner.userId, id, 20));
                if (ValueUtils.isNotEmpty(items)) {
                    changed = true;
                    contentList.addAll(0, items);
                    // Example: [T, M50, M51] with two older messages a and b becomes [a, b, T,
                    // M50, M51] after the insert. Once T is removed and reinserted at index 0, it
                    // becomes [T, a, b, M50, M51].
                    if (ValueUtils.isNotEmpty(topTips)) {
                        contentList.removeAll(topTips);
                        contentList.addAll(0, topTips);
                    }

                }
                if (changed) {
                    owner.refreshMessageList();
                    // Example: two loaded rows and a list position of 1 give a scroll target of
                    // index 2.
                    owner.scrollToPosition(ValueUtils.sizeOf(items) - 1 + owner.getListPosition());
                }
            }
        }
    }
}
