/*
 * Callback that the list view calls when the user scrolls upward near the top.
 */
package com.dorratec.chat.conversation;

public interface ChatConversationListViewListener {
    void onLoadMore();
}
