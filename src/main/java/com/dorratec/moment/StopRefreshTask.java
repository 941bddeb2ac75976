/*
 * Posted by MomentsCommentLoadListener.onDone; it reaches the activity through that listener and
 * turns off its pull-to-refresh spinner.
 */
package com.dorratec.moment;

class StopRefreshTask implements Runnable
{
    final MomentsCommentLoadListener owner;
    
    StopRefreshTask(MomentsCommentLoadListener load)
    {
        owner = load;
    }
    
    @Override
    public void run()
    {
        owner.activity.commentView.getContentRecyclerView().setRefreshing(
            false);
    }
}
