/*
 * Runnable that resets a NewsPushMessagActivity: it clears the content, scrolls the push view to
 * the top, then calls clearCounts on the shared MomentsDaoHelper.
 */
package com.dorratec.moment;

import com.dorratec.db.helper.MomentsDaoHelper;

class ActivityRefreshRunnable implements Runnable {
    final NewsPushMessagActivity activity;

    ActivityRefreshRunnable(NewsPushMessagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearContent();
        activity.pushView.scrollToTop();
        MomentsDaoHelper.getInstance().clearCounts();
    }
}
