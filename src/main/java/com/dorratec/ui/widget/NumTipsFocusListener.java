/*
 * Passes each focus change to NumTipsEditText.setFocusBkg with whether the view now has focus.
 */
package com.dorratec.ui.widget;

import android.view.View;

class NumTipsFocusListener implements View.OnFocusChangeListener {
    final NumTipsEditText editText;

    NumTipsFocusListener(NumTipsEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean currentFocus) {
        editText.setFocusBkg(currentFocus);
    }
}
