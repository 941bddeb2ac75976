/*
 * Click handler for received text bubbles. It calls scrollToBottom on the adapter's action
 * listener, which maps it to showVipIfNotMatched, and carries no position because the action does
 * not depend on the row.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class TextContentClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;

    TextContentClickListener(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.scrollToBottom();
        }
    }
}
