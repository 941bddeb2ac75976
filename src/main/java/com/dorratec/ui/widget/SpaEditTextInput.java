/*
 * Input field that hides the edit text's panels when a touch ends or is cancelled, then still
 * passes the event to the usual emoji edit text handling and returns its result.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.rockerhieu.emojicon.EmojiconEditText;

class SpaEditTextInput extends EmojiconEditText
{
    final SpaEditText editText;

    SpaEditTextInput(SpaEditText view, Context context)
    {
        super(context);
        this.editText = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                editText.hidePanels();
                break;
        }

        return super.onTouchEvent(event);
    }
}
