/*
 * Click handler for the empty view's head image. It calls onEmptyHeadClick on the view's listener,
 * which opens the peer's profile, and does nothing when that listener is null.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class EmptyHeadClickListener implements View.OnClickListener {
    final ConversationView view;

    EmptyHeadClickListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onEmptyHeadClick();
        }
    }
}
