/*
 * Clickable span for the second of two linked phrases: it paints a fixed color and forwards clicks
 * to a non-null listener.
 */
package com.lorlerex.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class SecondClickSpan extends ClickableSpan {

    final int color;
    final OnSpanClickListener listener;

    SecondClickSpan(int color, OnSpanClickListener listener) {
        super();
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super leaves out the default link color and underline.
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(widget);
        }
    }
}
//end
