/*
 * Clickable span for one entry of a phrase list: it paints a fixed color and forwards clicks to a
 * non-null listener.
 */
package com.lorlerex.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ListClickSpan extends ClickableSpan {

    final int color;
    final OnSpanClickListener listener;

    ListClickSpan(int color, OnSpanClickListener listener) {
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
