/*
 * Runs on the main thread after a matching update: it stops the spinner, then re-sorts and resets
 * the comment list through clearContent.
 */
package com.dorratec.moment;

class MomentsCommentRefreshTask implements Runnable
{
    final MomentsCommentActivity activity;
    
    MomentsCommentRefreshTask(MomentsCommentActivity momentscommentactivity)
    {
        activity = momentscommentactivity;
    }
    
    @Override
    public void run()
    {
        activity.commentView.getContentRecyclerView().setRefreshing(false);
        activity.clearContent();
    }
}
