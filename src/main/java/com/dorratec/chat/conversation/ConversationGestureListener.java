/*
 * Sticky-header touch listener for the conversation list that keeps a reference to the list view.
 * It adds nothing beyond the base class's header-touch handling.
 */
package com.dorratec.chat.conversation;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

class ConversationGestureListener extends StickyRecyclerHeadersTouchListener {

    final ChatConversationListView listView;

    ConversationGestureListener(ChatConversationListView listView, RecyclerView recyclerView, com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration scrollAdapter) {
        super(recyclerView, scrollAdapter);
        this.listView = listView;
    }
}
