/*
 * Consumes Enter on key-down by returning true, keeping it from the edit text; every other key
 * event, Enter's key-up included, returns false.
 */
package com.dorratec.ui.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * 拦截回车键的按下事件
 */
class NumTipsEnterKeyListenerAlt implements View.OnKeyListener
{
    final NumTipsEditText editText;

    NumTipsEnterKeyListenerAlt(NumTipsEditText view)
    {
        this.editText = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            return true;
        }

        return false;
    }
}
