/*
 * Frame stacking a SquareTabView under a full-size black mask that starts hidden and is exposed
 * through getMaskView. Tab calls are forwarded to the tab view. refreshPage and loadPage both only
 * set that tab's refresh direction, and selectTab notifies a data change for the tab rather than
 * switching to it.
 */
package com.dorratec.square;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.Iterator;

public class SquareContainerView extends FrameLayout {
    
    private View maskView = null;
    private SquareTabView tabView = null;

    public SquareContainerView(PageId pageId, Context context, String[] titles, Iterator<DataSource<TopicReply>> ds) {
        super(context);
        tabView = new SquareTabView(pageId, context, titles, ds);
        maskView = new View(context);
        maskView.setBackgroundResource(R.color.black_mask);
        // -1 is MATCH_PARENT. The mask is added second, so when shown it draws over the tabs.
        addView(tabView, new LayoutParams(-1, -1));
        addView(maskView, new LayoutParams(-1, -1));
        maskView.setVisibility(View.GONE);
    }
    
    public void selectTab(int position) {
    	tabView.notifyDataChanged(position);
    }
    
    public void setRefreshing(int tabIndex, boolean refreshing) {
        tabView.setRefreshing(tabIndex, refreshing);
    }
    
    public void setLoading(int tabIndex, boolean loading) {
    	tabView.setLoading(tabIndex, loading);
    }
    
    public void refreshPage(int tabIndex, SwipyRefreshLayoutDirection direction) {
        tabView.setRefreshDirection(tabIndex, direction);
    }
    
    public void loadPage(int tabIndex, SwipyRefreshLayoutDirection direction) {
        tabView.setRefreshDirection(tabIndex, direction);
    }
    
    public View getMaskView() {
        return maskView;
    }
    
    public int getCurrentItem() {
        return tabView.getCurrentItem();
    }

}
