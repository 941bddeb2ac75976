/*
 * Starts the repeat-delete loop with a code-4 message 30 ms after a long press; returning false
 * leaves the long click unconsumed.
 */
package com.dorratec.ui.widget;

import android.view.View;

class SpaEditTextLongClickListener implements View.OnLongClickListener
{
    final SpaEditText editText;

    SpaEditTextLongClickListener(SpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // 长按时开始重复删除
        editText.handler.sendEmptyMessageDelayed(4, 30L);

        return false;
    }
}
