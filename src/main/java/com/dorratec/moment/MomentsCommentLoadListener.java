/*
 * Fetch callback for MomentsCommentActivity; onDone posts StopRefreshTask to MainHandler so the
 * spinner is stopped on the main thread.
 */
package com.dorratec.moment;

import com.lorlerex.common.MainHandler;

class MomentsCommentLoadListener implements CommentLoadCallback
{
    final MomentsCommentActivity activity;
    
    MomentsCommentLoadListener(MomentsCommentActivity momentscommentactivity)
    {
        activity = momentscommentactivity;
    }
    
    @Override
    public void onDone()
    {
        MainHandler.post(new StopRefreshTask(this));
    }
}
