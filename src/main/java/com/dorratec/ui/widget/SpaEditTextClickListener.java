/*
 * Tapping makes the inner input focusable, focuses it, puts the cursor after the last character
 * and opens the keyboard.
 */
package com.dorratec.ui.widget;

import android.text.TextUtils;
import android.view.View;

class SpaEditTextClickListener implements View.OnClickListener
{
    final SpaEditText editText;

    SpaEditTextClickListener(SpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public void onClick(View v)
    {
        editText.inputText.setFocusable(true);
        editText.inputText.setFocusableInTouchMode(true);
        editText.inputText.requestFocus();

        CharSequence text = editText.inputText.getText();
        // TextUtils.isEmpty also covers null text, so length is read only when text exists.
        editText.inputText.setSelection(TextUtils.isEmpty(text) ? 0 : editText.inputText.getText().length());

        editText.showKeyboard();
    }
}
