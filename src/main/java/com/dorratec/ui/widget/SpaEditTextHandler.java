/*
 * Runs the edit text's UI actions on the given looper by message code: 1 hides the keyboard, 2
 * hides the panels, 3 shows a panel, 5 shows the keyboard.
 */
package com.dorratec.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rockerhieu.emojicon.EmojiconsFragment;

class SpaEditTextHandler extends Handler
{
    final SpaEditText editText;

    SpaEditTextHandler(SpaEditText view, Looper looper)
    {
        super(looper);
        this.editText = view;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                editText.hideKeyboard();
                break;
            case 2:
                editText.hidePanels();
                break;
            case 3:
                editText.showPanel();
                break;
            case 5:
                editText.showKeyboard();
                break;
            case 4:
                // 按住删除键时重复删除
                EmojiconsFragment.backspace(editText.inputText);
                // Code 4 deletes one character and re-posts itself every 80 ms until something
                // removes the pending code-4 messages.
                editText.handler.sendEmptyMessageDelayed(4, 80L);
                break;
        }
    }
}
