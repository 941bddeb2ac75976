/*
 * Vertical scroll view that stacks a fixed-height total row above the rank tabs. The tabs are as
 * tall as the screen minus the status bar and title bar, so scrolling the total row out of view
 * lets the tabs fill the visible area. Touch interception decides, based on the scroll offset and
 * the direction of the finger, whether this view or the tabs receive a vertical move. Most other
 * methods pass straight through to the tab view.
 */
package com.dorratec.gift;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.gift.ranklist.RankItem;
import com.dorratec.gift.ranklist.RankTotalView;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.boot.ResourceHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.Iterator;

public class GiftRankScrollView extends ScrollView {
    private RankTotalView totalView = null;
    private GiftRankTabs tabView = null;
    
    private PointF lastTouch = null;
    
    public GiftRankScrollView(PageId id, Context context, String[] fragment, Iterator<DataSource<RankItem>> adapter) {
        super(context);
        this.lastTouch = new PointF();
        setVerticalScrollBarEnabled(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);
        this.totalView = new RankTotalView(context);
        this.totalView.setOnClickListener(new TotalItemClickListener(this));
        // Width -1 is MATCH_PARENT.
        layout.addView(this.totalView, new LinearLayout.LayoutParams(-1, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_height)));
        this.tabView = new GiftRankTabs(id, context, fragment, adapter);
        layout.addView(this.tabView, new LinearLayout.LayoutParams(-1, ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.titlebar_height)));
    }

    /**
     * Calls to this view's scrollTo are ignored, and so are scrollBy and any other calls that go
     * through scrollTo.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    public void updateTotal(int unread, int sex, int age) {
        this.totalView.bind(unread, sex, age);
    }

    public void selectTab(int index) {
        this.tabView.notifyDataChanged(index);
    }

    public void setTabSmooth(int index, boolean loading) {
        this.tabView.setLoading(index, loading);
    }

    public void showTab(int index) {
        this.tabView.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return this.tabView.getCurrentItem();
    }
    
    public void setTab(int tabIndex, boolean refreshing) {
        this.tabView.setRefreshing(tabIndex, refreshing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercepted = false;
        boolean after = false;
        boolean before = false;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Total row fully scrolled away: moving the finger up, or down while the tabs are not
            // both at start and at end, leaves the move to the tabs. Otherwise ScrollView decides.
            if (getScrollY() == ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_height)) {
                if (ev.getY() < this.lastTouch.y) {
                    before = true;
                } else {
                    if (this.tabView.isAtStart() && this.tabView.isAtEnd()) {
                        before = false;
                    } else {
                        before = true;
                    }
                }
            } else if (getScrollY() == 0 || getScrollY() < ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_height)) {
                if (getScrollY() == 0 && ev.getY() > this.lastTouch.y) {
                    before = true;
                } else if (ev.getY() < this.lastTouch.y && (Math.abs(ev.getY() - this.lastTouch.y)) / (Math.abs(ev.getX() - this.lastTouch.x)) > 1.0f) {
                    after = true;
                }
            }
        }
        // Every event, including the down event, updates the reference point, so each move is
        // compared with the previous event only.
        this.lastTouch.set(ev.getX(), ev.getY());
        if (before) {
            isIntercepted = false;
        } else if (after) {
            // The base call still runs so ScrollView tracks the gesture, but its result is
            // replaced by true.
            super.onInterceptTouchEvent(ev);
            isIntercepted = true;
        } else {
            isIntercepted = super.onInterceptTouchEvent(ev);
        }
        return isIntercepted;
    }

    public void setTabDirection(int tabIndex, SwipyRefreshLayoutDirection direction) {
        this.tabView.setRefreshDirection(tabIndex, direction);
    }
}
