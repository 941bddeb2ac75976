package com.dorratec.chat.conversation;

import android.support.v7.widget.dl;

/**
 * Forwards this callback to the scroll helper and does nothing else.
 */
class ConversationScrollListener extends dl {
    final ChatConversationListView listView;
    final com.d.a.c_2 scrollHelper;

    ConversationScrollListener(ChatConversationListView listView,com.d.a.c_2 scrollHelper) {
        this.listView = listView;
        this.scrollHelper = scrollHelper;
    }

    @Override
    public void a() {
        scrollHelper.a();
    }
}
