/*
 * Runnable that turns off refreshing on the content list of the owner activity's comment view.
 */
package com.dorratec.moment;

class RefreshStopRunnable implements Runnable {
    final BannerCommentRefresher owner;

    RefreshStopRunnable(BannerCommentRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.commentView.getContentRecyclerView().setRefreshing(false);
    }
}
