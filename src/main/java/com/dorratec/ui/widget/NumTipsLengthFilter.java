/*
 * Length filter that shows the tips view's warning when an edit arrives and the text already has
 * maxInputNum or more characters, then trims as the inherited filter does.
 */
package com.dorratec.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

class NumTipsLengthFilter extends InputFilter.LengthFilter
{
    final NumTipsEditText editText;

    NumTipsLengthFilter(NumTipsEditText view, int max)
    {
        super(max);
        this.editText = view;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The check uses dest, the text before this edit: with a limit of 10, typing the eleventh
        // character warns and typing the tenth does not.
        if (dest.length() >= editText.maxInputNum)
        {
            editText.tipsView.showWarning();
        }

        return super.filter(source, start, end, dest, dstart, dend);
    }
}
