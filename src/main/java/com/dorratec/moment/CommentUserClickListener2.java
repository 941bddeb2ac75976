/*
 * Avatar tap handler for a comment row. It opens the commenter's profile through
 * ProfileActivity.start4, which receives the user id as a decimal string.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.profile.ProfileActivity;
import com.lorlerex.network.proto.MomentComment;

class CommentUserClickListener2
    implements View.OnClickListener
{

    final MomentComment comment;
    final CommentItemView outer;

    CommentUserClickListener2(final CommentItemView commentitemview, final MomentComment momentcomment)
    {
        super();
        outer = commentitemview;
        comment = momentcomment;
    }

    @Override
    public void onClick(View view)
    {
        ProfileActivity.start4(outer.adapter.activity, (new StringBuilder()).append(comment.getUin()).toString(), null, null);
    }
}
