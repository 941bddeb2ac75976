/*
 * Posted task that passes one section's loading state to the loader's host PageView; when the
 * loader has no host view, the update is dropped.
 */
package com.dorratec.main.page;

import com.dorratec.ui.tabs.PageView;

class NotifyPageLoadingTask implements Runnable {
    final PageLoader loader;
    final int index;
    final boolean loading;

    NotifyPageLoadingTask(PageLoader loader, int index, boolean loading) {
        this.loader = loader;
        this.index = index;
        this.loading = loading;
    }

    @Override
    public void run() {
        PageView hostFragment = this.loader.getHostFragment();
        if (hostFragment != null) {
            hostFragment.setLoading(this.index, this.loading);
        }
    }
}
