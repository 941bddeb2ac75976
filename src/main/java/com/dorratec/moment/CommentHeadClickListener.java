/*
 * Tap handler for the avatar or name of a reply in the banner comment list. It hands the reply to
 * the banner view's comment listener when one is set.
 */
package com.dorratec.moment;

import android.view.View;

import com.lorlerex.network.proto.MomentComment;

class CommentHeadClickListener
    implements View.OnClickListener
{

    final MomentComment comment;
    final CommentsAdapter outer;

    CommentHeadClickListener(final CommentsAdapter commentsadapter, final MomentComment momentcomment)
    {
        super();
        outer = commentsadapter;
        comment = momentcomment;
    }

    @Override
    public void onClick(View view)
    {
        if (outer.host.bannerCommentListener != null)
        {
            outer.host.bannerCommentListener.onCommentClick(comment);
        }
    }
}
