/*
 * Header click listener attached to the list's sticky-header touch listener. Its onHeaderClick
 * body is empty, so tapping a header does nothing.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class ConversationItemClickListener implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener.OnHeaderClickListener {

    final ChatConversationListView listView;

    ConversationItemClickListener(ChatConversationListView listView) {
        this.listView = listView;
    }

    @Override
    public void onHeaderClick(View view, int position, long id) {
    }
}
