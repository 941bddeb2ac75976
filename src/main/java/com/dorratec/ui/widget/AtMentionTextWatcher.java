/*
 * Hands single-character edits to the edit text: a one-character removal or replacement before it
 * happens, and a one-character insertion after it.
 */
package com.dorratec.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class AtMentionTextWatcher implements TextWatcher
{
    final AtSpaEditText editText;

    AtMentionTextWatcher(AtSpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // 将要删除单个字符时处理
        if (1 == count) editText.removeAtOnSpace(s.toString(), start, this);
    }

    /**
     * Pasting several characters gives a count above one, so no check runs for that edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // 新输入单个字符时检查
        if (1 == count) editText.checkAtSymbol(s.toString(), start);
    }
}
