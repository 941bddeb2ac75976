/*
 * Reacts to a finished comment load by posting a RefreshStopRunnable that holds this refresher to
 * MainHandler.
 */
package com.dorratec.moment;

import com.lorlerex.common.MainHandler;

class BannerCommentRefresher implements CommentLoadCallback {

    final BannerCommentActivity activity;

    BannerCommentRefresher(BannerCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        MainHandler.post(new RefreshStopRunnable(this));
    }
}
