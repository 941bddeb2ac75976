/*
 * Pull-to-refresh layout holding a single InnerRecyclerView, created in the AttributeSet
 * constructor that every other constructor chains to. It keeps its own copy of the refresh
 * listener and the loadingMore flag so the inner list can start a bottom load on scroll, and
 * otherwise passes layout manager, adapter and scrolling calls through to the inner list.
 */
package com.dorratec.ui.refreshableview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lorlerex.common.Reflect;
import com.lorlerex.common.ScreenUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

public class RefreshableRecyclerView<V extends Item> extends SwipyRefreshLayout {

    RecyclerView recyclerView = null;

    SwipyRefreshLayout.OnRefreshListener refreshListener = null;

    /**
     * Written by InnerRecyclerView; true while the last row sits in the bottom zone after a
     * downward scroll.
     */
    boolean loadingMore = false;

    /**
     * Computed once when the class loads; a 1920-pixel screen gives 128.
     */
    public static final int scrollThreshold = ScreenUtils.getScreenHeight() / 15;

    public RefreshableRecyclerView(Context context) {
        this(context,null);
    }

    public RefreshableRecyclerView(Context context,RecyclerView.LayoutManager layoutManager,RecyclerView.ItemDecoration layoutDecoration) {
        this(context,null);

        if(layoutDecoration != null){
            recyclerView.addItemDecoration(layoutDecoration);
        }

        recyclerView.setLayoutManager(layoutManager);
    }

    public RefreshableRecyclerView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);

        this.recyclerView = new InnerRecyclerView(this,getContext());
        this.addView(recyclerView);

        this.setColorSchemeResources(R.color.theme_color);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        recyclerView.setLayoutManager(layoutManager);
    }

    private DataAdapter<V> getRecyclerViewAdapter(){
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter == null ? null : (DataAdapter)adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView .setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refreshItems() {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * forward animates the scroll; otherwise the list jumps straight to the position.
     */
    public void scrollTo(boolean forward,int pos) {

        if (forward) {
            recyclerView.smoothScrollToPosition(pos);
        } else {
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void setOnRefreshListener(SwipyRefreshLayout.OnRefreshListener listener) {

        super.setOnRefreshListener(listener);
        // Kept so InnerRecyclerView can call it with BOTTOM on its own.
        refreshListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * An empty list counts as at the top; otherwise the first attached child must be adapter
     * position 0 with its top edge at 0.
     */
    public boolean isAtTop() {
        boolean atTop = true;

        if(recyclerView.getChildCount() != 0){
            View view = recyclerView.getChildAt(0);
            atTop = recyclerView.getChildAdapterPosition(view) == 0 && view.getTop() == 0;
        }

        return atTop;
    }

    // Calls the layout's private methods by reflection.
    public void setRawDirectionReflection(SwipyRefreshLayoutDirection direction){
        // The method names and parameter type arrays must match the layout's private signatures; a
        // mismatch shows only at run time.
        Reflect.invokeMethod(this, "setRawDirection", new Class[]{SwipyRefreshLayoutDirection.class}, direction);
        Reflect.invokeMethod(this, "setTargetOffsetTopAndBottom", new Class[]{int.class, boolean.class}, 0, true);
    }

}
