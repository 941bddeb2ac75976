package com.dorratec.chat.conversation;

import android.view.View;

class ConversationItemClickListener implements com.d.a.f {

    final ChatConversationListView listView;

    ConversationItemClickListener(ChatConversationListView listView) {
        this.listView = listView;
    }

    /**
     * Clicks are ignored here. The method has no body.
     */
    @Override
    public void a(View view, int position, long id) {
    }
}
