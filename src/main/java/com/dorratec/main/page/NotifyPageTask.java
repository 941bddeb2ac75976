package com.dorratec.main.page;

import com.dorratec.ui.tabs.PageView;

/**
 * Main-thread task that tells the host view a section's data changed. It is dropped when there is
 * no host view.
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
        PageView hostFragment = this.loader.getHostFragment();
        if (hostFragment != null) {
            hostFragment.notifyDataChanged(this.index);
        }
    }
}
