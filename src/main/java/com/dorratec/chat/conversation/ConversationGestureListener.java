package com.dorratec.chat.conversation;

import android.support.v7.widget.RecyclerView;

import com.d.a.d_2;

/**
 * Keeps a reference to the list. All other behaviour comes from the superclass.
 */
class ConversationGestureListener extends d_2 {

    final ChatConversationListView listView;

    ConversationGestureListener(ChatConversationListView listView, RecyclerView recyclerView, com.d.a.c_2 scrollAdapter) {
        super(recyclerView, scrollAdapter);
        this.listView = listView;
    }
}
