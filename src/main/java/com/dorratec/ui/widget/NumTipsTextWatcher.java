/*
 * Passes every text-change callback on to the edit text's optional textWatcher, and after each
 * change first refreshes the tips through updateTips.
 */
package com.dorratec.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class NumTipsTextWatcher implements TextWatcher
{
    final NumTipsEditText editText;

    NumTipsTextWatcher(NumTipsEditText view)
    {
        this.editText = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (editText.textWatcher != null)
        {
            editText.textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (editText.textWatcher != null)
        {
            editText.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Tips are updated before the client watcher runs; a null textWatcher only skips the
        // forwarding, never the tips update.
        editText.updateTips();
        if (editText.textWatcher != null)
        {
            editText.textWatcher.afterTextChanged(s);
        }
    }
}
