/*
 * Gives a RegisterInfoItem's edit text focus and then asks the input method to show the soft
 * keyboard for it; focus comes first because the keyboard is shown for that view.
 */
package com.dorratec.register;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusInputRunnable implements Runnable {
    final RegisterInfoItem item;
    FocusInputRunnable(RegisterInfoItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.contentView.getEditTextView().requestFocus();
        InputMethodManager m = (InputMethodManager) item.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(item.contentView.getEditTextView(), 0);
    }
}
