package com.dorratec.main.page;

import com.dorratec.ui.tabs.PageView;

/**
 * Main-thread task that shows a section's current data and tells the host view it changed; the
 * telling is dropped when there is no host view.
 */
class NotifyPageTask implements Runnable {
    final PageLoader loader;
    final int index;

    NotifyPageTask(PageLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public void run() {
        this.loader.showPage(this.index);
        PageView hostFragment = this.loader.getHostFragment();
        if (hostFragment != null) {
            hostFragment.notifyDataChanged(this.index);
        }
    }
}
