/*
 * Text view that drops to half opacity while pressed or dragged and returns to full on release or
 * cancel; release also removes pending code-4 messages, ending repeated deletion begun by a long
 * press.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.libs.emoji.EmojiconTextView;

class SpaEditTextPressableView extends EmojiconTextView
{
    final SpaEditText editText;

    SpaEditTextPressableView(SpaEditText view, Context context)
    {
        super(context);
        this.editText = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1.0f);
                // 松开时停止重复删除
                editText.handler.removeMessages(4);
                break;
        }

        return super.onTouchEvent(event);
    }
}
