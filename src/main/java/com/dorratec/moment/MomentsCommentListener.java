/*
 * Host callbacks from MomentListView: onLikeChanged gets a tapped item view, and onCommentPosted
 * gets a built comment.
 */
package com.dorratec.moment;

import com.lorlerex.network.proto.MomentComment;

public interface MomentsCommentListener
{
    
    public void onLikeChanged(CommentItemView paramMoments);
    
    public void onCommentPosted(MomentComment paramMomentComment);
}
