/*
 * A GridLayoutManager whose onLayoutChildren catches IndexOutOfBoundsException from the superclass
 * layout pass and logs it under the tag "probe" instead of letting it propagate. The rest of that
 * layout pass is skipped rather than crashing the app. The three constructors forward their
 * arguments to GridLayoutManager unchanged.
 */
package com.dorratec.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class SafeGridLayoutManager extends GridLayoutManager {

    public SafeGridLayoutManager(Context context,
            AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafeGridLayoutManager(Context context, int spanCount,
            int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }
}
