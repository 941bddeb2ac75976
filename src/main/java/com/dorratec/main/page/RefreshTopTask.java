/*
 * Posted task that turns one section's refresh indicator on or off in the host PageView; it does
 * nothing when no host view exists.
 */
package com.dorratec.main.page;

import com.dorratec.ui.tabs.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class RefreshTopTask implements Runnable {
    final PageLoader loader;
    final boolean refreshing;
    final int section;

    RefreshTopTask(PageLoader loader, boolean refreshing_, int section_) {
        this.loader = loader;
        this.refreshing = refreshing_;
        this.section = section_;
    }

    @Override
    public void run() {
        PageView hostFragment = this.loader.getHostFragment();
        if (hostFragment != null) {
            // Starting a refresh first sets the direction to TOP; stopping a refresh leaves the
            // direction unchanged.
            if (this.refreshing) {
                hostFragment.setRefreshDirection(this.section, SwipyRefreshLayoutDirection.TOP);
            }
            hostFragment.setRefreshing(this.section, this.refreshing);
        }
    }
}
