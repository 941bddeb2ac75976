/*
 * Stand-in for RecyclerView-FlexibleDivider (not served): the shared part of its two decorations,
 * a divider of a given size and colour after each item.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    final int size;
    final Paint paint = new Paint();

    FlexibleDividerDecoration(Builder<?> builder) {
        size = builder.size;
        paint.setColor(builder.color);
    }

    /** The divider's place after the given child, in the parent's coordinates. */
    abstract void getDividerBounds(View child, int size, Rect bounds);

    /** Offsets one item by the divider's size on the side where the divider goes. */
    abstract void setOffsets(Rect outRect, int size);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        setOffsets(outRect, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getAlpha() == 0) {
            return;
        }
        Rect bounds = new Rect();
        // Every child gets a divider here, the last one too; the library by default leaves out the
        // divider after the last item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            getDividerBounds(parent.getChildAt(i), size, bounds);
            c.drawRect(bounds, paint);
        }
    }

    public abstract static class Builder<T extends Builder<T>> {
        final Context context;
        int size = 1;
        int color = 0xff000000;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            this.color = color;
            return (T) this;
        }
    }
}
