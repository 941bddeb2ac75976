/*
 * Builds a vertical layout with a TabLayout above a ViewPager and creates one
 * RefreshableRecyclerView per title up front. The pager's adapter hands out those same list views,
 * so each tab's adapter, layout manager and scroll state outlive paging away. Every per-tab call
 * looks up the page by index in a list that runs parallel to titles, so indexes run from 0 to
 * titles.length - 1.
 */
package com.dorratec.ui.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.Item;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over a pager with one refreshable list per title; every setter takes the tab's index.
 */
public class TabPagerView<T extends Item> extends LinearLayout {
    private final String[] titles;

    private final TabLayout tabLayout;

    private final ViewPager viewPager;

    /**
     * Same length and order as titles; index i is the list shown under titles[i].
     */
    private final List<RefreshableRecyclerView<T>> pages = new ArrayList<>();

    /**
     * Kept alongside pages so refreshPage can call a tab's listener directly.
     */
    private final List<SwipyRefreshLayout.OnRefreshListener> refreshListeners = new ArrayList<>();

    public TabPagerView(Context context, String[] titles) {
        super(context);
        this.titles = titles;
        setOrientation(VERTICAL);

        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < titles.length; i++) {
            pages.add(new RefreshableRecyclerView<T>(context));
            // Null placeholders give the list its full length, so set(index, ...) works for any
            // tab.
            refreshListeners.add(null);
        }
        viewPager = new ViewPager(context);
        // A unique id lets the pager's saved state be matched to it when the view hierarchy is
        // restored.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new TabsAdapter());
        // Zero height with weight 1 makes the pager take all height left below the tabs.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Tabs are created from the adapter's page titles, so all pages must exist before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public int getTabCount() {
        return titles.length;
    }

    public void setLayoutManager(int index, RecyclerView.LayoutManager layoutManager) {
        pages.get(index).setLayoutManager(layoutManager);
    }

    public void setOnRefreshListener(int index, SwipyRefreshLayout.OnRefreshListener listener) {
        refreshListeners.set(index, listener);
        pages.get(index).setOnRefreshListener(listener);
    }

    public void setAdapter(int index, DataAdapter<T> adapter) {
        pages.get(index).setAdapter(adapter);
    }

    public void setRefreshDirection(int index, SwipyRefreshLayoutDirection direction) {
        pages.get(index).setDirection(direction);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    /** True when the shown tab's list is scrolled to its top. */
    public boolean isAtStart() {
        // Only the currently shown tab is checked; other tabs' scroll positions are ignored.
        return pages.get(getCurrentItem()).isAtTop();
    }

    /** True when the shown tab's list cannot scroll further down. */
    public boolean isAtEnd() {
        // canScrollVertically(1) asks about the downward direction.
        return !pages.get(getCurrentItem()).getRecyclerView().canScrollVertically(1);
    }

    public void notifyDataChanged(int index) {
        pages.get(index).refreshItems();
    }

    /** A loading tab shows the spinner and takes no pulls until it is done. */
    public void setLoading(int index, boolean loading) {
        RefreshableRecyclerView<T> page = pages.get(index);
        page.setRefreshing(loading);
        // Disabling the page blocks new pull gestures while the spinner shows.
        page.setEnabled(!loading);
    }

    public void setRefreshing(int index, boolean refreshing) {
        pages.get(index).setRefreshing(refreshing);
    }

    /** Starts a refresh of the tab as if the user had pulled in the given direction. */
    public void refreshPage(int index, SwipyRefreshLayoutDirection direction) {
        // Shows the spinner itself, then calls the stored listener with the given direction, so
        // the listener runs even though no gesture took place.
        RefreshableRecyclerView<T> page = pages.get(index);
        page.setRefreshing(true);
        SwipyRefreshLayout.OnRefreshListener listener = refreshListeners.get(index);
        // Tabs with no listener set only show the spinner.
        if (listener != null) {
            listener.onRefresh(direction);
        }
    }

    private class TabsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views serve as their own keys, as instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // The view comes from pages, not newly built, so a tab re-entering the pager keeps its
            // adapter and scroll state.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages for the next instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
