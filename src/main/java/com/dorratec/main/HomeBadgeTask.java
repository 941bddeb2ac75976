/*
 * Runnable that, when run, reads MeDataManager.totalBadge at that moment and passes the value
 * unchanged to the me tab's badge.
 */
package com.dorratec.main;

import com.dorratec.me.MeDataManager;

/**
 * Sets the me tab badge from the me features' total (-1 shows a dot).
 */
class HomeBadgeTask implements Runnable {
    final MainActivity activity;

    HomeBadgeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.meTab.setBadgeNum(MeDataManager.totalBadge());
    }
}
