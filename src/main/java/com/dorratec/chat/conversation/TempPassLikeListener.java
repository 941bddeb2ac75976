/*
 * Pass and like handler for the sticky header. Pass calls clearSelection and like calls refresh on
 * the adapter's action listener, which ActivityAdapterListener maps to sendRecommend and
 * retrySend. Both do nothing without a listener.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.widget.PassLikeListener;

class TempPassLikeListener implements PassLikeListener {
    final ConversationAdapter adapter;

    TempPassLikeListener(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPass() {
        if (adapter.listener != null) {
            adapter.listener.clearSelection();
        }
    }

    @Override
    public void onLike() {
        if (adapter.listener != null) {
            adapter.listener.refresh();
        }
    }
}
