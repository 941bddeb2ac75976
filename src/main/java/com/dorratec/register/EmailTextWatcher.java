package com.dorratec.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every text change to the view's updateSuggestions so the email dropdown list follows
 * the input; the before and after callbacks do nothing.
 */
class EmailTextWatcher implements TextWatcher {

    public EmailTextWatcher(EmailAutoCompleteTextView ev) {
        this.view = ev;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.view.updateSuggestions();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    final EmailAutoCompleteTextView view;
}
