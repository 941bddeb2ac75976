/*
 * Contract for a view driven by index: data change, loading, refreshing and pull direction, each
 * for one section.
 */
package com.dorratec.ui.tabs;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * The view a PageLoader drives: each call names the section (tab or list) it concerns.
 */
public interface PageView {
    void notifyDataChanged(int index);

    void setLoading(int index, boolean loading);

    void setRefreshing(int index, boolean refreshing);

    void setRefreshDirection(int index, SwipyRefreshLayoutDirection direction);
}
