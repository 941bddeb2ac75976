/*
 * Adapter observer that clears the sticky-header decoration's cached headers whenever the adapter
 * reports a full data change. Only onChanged is overridden, so range notifications leave the
 * headers as they are.
 */
package com.dorratec.chat.conversation;

import android.support.v7.widget.RecyclerView;

class ConversationScrollListener extends RecyclerView.AdapterDataObserver {
    final ChatConversationListView listView;
    final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration scrollHelper;

    ConversationScrollListener(ChatConversationListView listView,com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration scrollHelper) {
        this.listView = listView;
        this.scrollHelper = scrollHelper;
    }

    @Override
    public void onChanged() {
        scrollHelper.invalidateHeaders();
    }
}
