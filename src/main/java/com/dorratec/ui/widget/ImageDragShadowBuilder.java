/*
 * Builds a drag shadow from a given drawable at a fixed size rather than from the view's own
 * drawing: the drawable is stretched to width by height, the shadow is held at its center, and
 * drawing paints the drawable onto the shadow canvas.
 */
package com.dorratec.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ImageDragShadowBuilder extends View.DragShadowBuilder{
    private int width;
    private int height;
    private Drawable drawable;

    public ImageDragShadowBuilder(View view, int width, int height, Drawable drawable) {
        super(view);
        this.height = height;
        this.width = width;
        this.drawable = drawable;
        // setBounds changes the passed drawable itself, so any other user of the same drawable
        // sees the new bounds too.
        this.drawable.setBounds(0, 0, this.width, this.height);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
          outShadowSize.set(width, height);
          // Integer division, e.g. a 101 by 101 shadow is held at 50, 50.
          outShadowTouchPoint.set(width/2, height/2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST);
        drawable.draw(canvas);
    }
}
