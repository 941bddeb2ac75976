/*
 * Stand-in for RecyclerView-FlexibleDivider's VerticalDividerItemDecoration (not served): a
 * vertical line after each item of a horizontal list.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    void getDividerBounds(View child, int size, Rect bounds) {
        // Spans only the child's height, where the library spans the parent's height inside its
        // padding.
        bounds.set(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
    }

    @Override
    void setOffsets(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
