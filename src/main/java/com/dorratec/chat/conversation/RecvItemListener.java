/*
 * Tap handling for received text and gift rows. A tap opens the sender's profile through
 * notifySenderClick and a long press goes to dispatchViewClick, both using the position captured
 * at bind time.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.b.a.BaseReceivedItemView;
import com.dorratec.chat.conversation.b.a.BaseReceivedItemViewListener;

class RecvItemListener implements BaseReceivedItemViewListener {
    final ConversationAdapter adapter;
    final int position;

    RecvItemListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(BaseReceivedItemView view) {
        adapter.notifySenderClick(position);
    }

    @Override
    public boolean onItemLongClick(BaseReceivedItemView view) {
        adapter.dispatchViewClick(view, position);
        return true;
    }
}
