/*
 * Click handler for the input bar's rose button. It calls openGift on the view's listener and
 * ignores the click when none is set.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class RoseClickListener implements View.OnClickListener {
    final ConversationView view;

    RoseClickListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.openGift();
        }
    }
}
