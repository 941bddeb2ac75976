/*
 * Refresh callback whose only action, on every onRefresh call, is switching the stored activity to
 * the tab tagged tag_play.
 */
package com.dorratec.main;

import com.dorratec.square.PageRefreshListener;

/**
 * The square page's play section switches back to the play tab.
 */
class PlayClickListener implements PageRefreshListener {
    final MainActivity activity;

    PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.switchTab("tag_play");
    }
}
