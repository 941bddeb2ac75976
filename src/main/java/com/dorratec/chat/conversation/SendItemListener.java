/*
 * Listener for sent text and gift rows bound at one position. A long press goes to
 * dispatchViewClick, and a tap on the fail icon passes the item to removeItem, which the activity
 * listener maps to retryMessage.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.sendItem.BaseSendItemView;
import com.dorratec.chat.conversation.sendItem.BaseSendItemViewListener;

class SendItemListener implements BaseSendItemViewListener {
    final ConversationAdapter adapter;
    final int position;

    SendItemListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onContentLongClick(BaseSendItemView view) {
        adapter.dispatchViewClick(view, position);
        return true;
    }

    @Override
    public void onFailIconClick(BaseSendItemView view) {
        // The item is looked up when the icon is tapped, using the bind-time position.
        if (adapter.listener != null) {
            adapter.listener.removeItem(adapter.getItem(position));
        }
    }
}
