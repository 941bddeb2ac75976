/*
 * Paints a solid bar from the left edge, as wide as the set bar width and as tall as the view, in
 * the set colour. Each setter invalidates the view so the change is redrawn.
 */
package com.dorratec.topic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

class OptionBarView
        extends View {

    final OptionItemView owner;

    private int barWidth = 0;

    private Rect rect = null;

    private Paint paint = null;

    public OptionBarView(OptionItemView view, Context context) {
        super(context);
        owner = view;
        rect = new Rect();
        paint = new Paint();
        // Anti-aliasing is off, so the bar edges are drawn hard.
        paint.setAntiAlias(false);
    }

    public void setBarWidth(int width) {
        barWidth = width;
        invalidate();
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A bar width of 0 gives an empty rectangle, so nothing visible is drawn.
        rect.set(0, 0, barWidth, getHeight());
        canvas.drawRect(rect, paint);
    }
}
