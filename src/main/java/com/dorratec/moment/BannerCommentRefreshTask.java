/*
 * Runs on the main thread after a matching update: it stops the spinner and, when a record is
 * present, rebinds it through runEnterAnimation.
 */
package com.dorratec.moment;

class BannerCommentRefreshTask implements Runnable
{
    final BannerCommentActivity activity;
    
    BannerCommentRefreshTask(BannerCommentActivity commentactivity)
    {
        activity = commentactivity;
    }
    
    @Override
    public void run()
    {
        activity.commentView.getContentRecyclerView().setRefreshing(false);
        if (activity.momentsEntry != null)
        {
            activity.runEnterAnimation();
        }
    }
}
