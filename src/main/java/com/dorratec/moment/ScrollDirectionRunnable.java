/*
 * Runnable posted by MomentsPage.scheduleRefresh that asks the page's current list view to load
 * more for one tab in the given direction.
 */
package com.dorratec.moment;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class ScrollDirectionRunnable implements Runnable {
    final MomentsPage page;
    final int position;
    final SwipyRefreshLayoutDirection direction;

    ScrollDirectionRunnable(MomentsPage page, int position, SwipyRefreshLayoutDirection direction) {
        this.page = page;
        this.position = position;
        this.direction = direction;
    }

    @Override
    public void run() {
        // The view is looked up when the runnable runs, not when it is posted, and the call is
        // skipped if no view is attached.
        MomentsListView listView = (MomentsListView) page.getView();
        if (listView != null) {
            listView.loadMore(position, direction);
        }
    }
}
