/*
 * Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (not served): a
 * horizontal line under each item of a vertical list or grid.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    void getDividerBounds(View child, int size, Rect bounds) {
        // Spans only the child's width, where the library spans the parent's width inside its
        // padding.
        bounds.set(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
    }

    @Override
    void setOffsets(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
