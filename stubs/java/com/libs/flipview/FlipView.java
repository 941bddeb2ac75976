/*
 * Stand-in for the FlipView widget (android-flipview, not served): shows one page of a ListAdapter
 * at a time and flips to another page with a turn about the horizontal axis. The page before the
 * current one stays as child 0 under it, so the current page is child 1 once there is one before.
 */
package com.libs.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only through setAdapter and smoothFlipTo, as nothing here handles touch; the
 * library also flips pages by a drag gesture.
 */
public class FlipView extends FrameLayout {
    private static final int FLIP_DURATION = 400;

    private ListAdapter adapter;
    private int currentPage = 0;
    private List<Integer> childTypes = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPages();
        }

        @Override
        public void onInvalidated() {
            showPages();
        }
    };

    public FlipView(Context context) {
        super(context);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        currentPage = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showPages();
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Makes the given page current and flips it in. */
    public void smoothFlipTo(int page) {
        // An out-of-range page is silently ignored here, where the library throws
        // IllegalArgumentException.
        if (page < 0 || page >= getPageCount()) {
            return;
        }
        currentPage = page;
        showPages();
        View current = getChildAt(getChildCount() - 1);
        current.setRotationX(-90f);
        current.animate().rotationX(0f).setDuration(FLIP_DURATION).start();
    }

    // Rebuilds the children: the page before the current one (if any), then the current page.
    // A view that showed a page of the same view type is handed back to the adapter for reuse.
    private void showPages() {
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        List<Integer> oldTypes = childTypes;
        childTypes = new ArrayList<>();
        removeAllViews();
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        currentPage = Math.min(currentPage, count - 1);
        for (int page = Math.max(0, currentPage - 1); page <= currentPage; page++) {
            int type = adapter.getItemViewType(page);
            int reuse = oldTypes.indexOf(type);
            View convert = reuse >= 0 ? oldViews.remove(reuse) : null;
            if (reuse >= 0) {
                oldTypes.remove(reuse);
            }
            addView(adapter.getView(page, convert, this));
            childTypes.add(type);
        }
    }
}
