/*
 * Maps the input bar's state callbacks to view listener actions: content changes go to sendImage,
 * focus to openAlbum and close to openPicturePicker. Each is skipped when no listener is set.
 */
package com.dorratec.chat.conversation;

import android.text.TextUtils;

import com.dorratec.ui.widget.InputStateListener;

class InputEventListener implements InputStateListener {
    final ConversationView view;

    InputEventListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onInputChanged(String content) {
        // Null and empty content are both dropped, because TextUtils.isEmpty is true for either.
        if (!TextUtils.isEmpty(content) && view.listener != null) {
            view.listener.sendImage(content);
        }
    }

    @Override
    public void onInputFocused() {
        if (view.listener != null) {
            view.listener.openAlbum();
        }
    }

    @Override
    public void onInputClosed() {
        if (view.listener != null) {
            view.listener.openPicturePicker();
        }
    }
}
