/*
 * Puts a RecyclerView inside a SwipyRefreshLayout so the list gets pull-to-refresh, and forwards
 * layout manager and adapter calls to that inner list. The inner list is an InnerRecyclerView that
 * reads recyclerView, refreshListener and loadingMore from this class while scrolling in order to
 * start bottom loading. For that reason, setOnRefreshListener records the listener here as well as
 * passing it to the superclass.
 */
package com.dorratec.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.spa.dorratec.R;

public class RefreshableRecyclerView extends SwipyRefreshLayout {
    RecyclerView recyclerView = null;
    OnRefreshListener refreshListener = null;
    /**
     * InnerRecyclerView sets this when the end of the list is reached and clears it when the end
     * condition fails. While scrolling stays at the end, this gives one bottom load rather than
     * one per scroll event.
     */
    boolean loadingMore = false;

    public RefreshableRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshableRecyclerView(Context context, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration splitterDecoration) {
        // The two-argument constructor runs first, so recyclerView exists before the decoration
        // and layout manager are applied. A null decoration is skipped.
        this(context, null);
        if (splitterDecoration != null) {
            recyclerView.addItemDecoration(splitterDecoration);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new InnerRecyclerView(this, getContext());
        addView(recyclerView);
        setColorSchemeResources(R.color.theme_color);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
