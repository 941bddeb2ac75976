/*
 * Click handler for the delete-conversation bar. It calls onDeleteConversation on the view's
 * listener, read at click time, and ignores the click when there is none.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ConversationView view;

    DeleteClickListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onDeleteConversation();
        }
    }
}
