/*
 * Click handler for the send button. When a view listener is set, it passes the input bar's
 * current text to sendText unchanged.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ConversationView view;

    SendClickListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.sendText(view.inputView.getText());
        }
    }
}
