/*
 * Callbacks raised by the banner comment view for its two action buttons, a reply tap and sending
 * a comment.
 */
package com.dorratec.moment;

import com.lorlerex.network.proto.MomentComment;

public interface MomentsCommentListener2
{

    public abstract void clearContent();

    public abstract void createEnterListener();

    public abstract void onCommentClick(MomentComment momentcomment);

    public abstract void onCommentSend(MomentComment momentcomment);
}
