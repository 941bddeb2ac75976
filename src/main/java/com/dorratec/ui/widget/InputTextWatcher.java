/*
 * Hooks a SpaEditText's text changes to its send-button update, acting only once each edit is
 * complete.
 */
package com.dorratec.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the send button of a SpaEditText in step with its text: usable only while there is text.
 */
class InputTextWatcher implements TextWatcher {
    final SpaEditText editText;

    InputTextWatcher(SpaEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including text set from code, so the button follows any change
        // of content.
        editText.updateSendButton();
    }
}
