/*
 * Span handler for the author name at the start of a comment line. It opens that commenter's
 * profile, using the activity held by the comment item's adapter.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.profile.ProfileActivity;
import com.lorlerex.common.OnSpanClickListener;
import com.lorlerex.network.proto.MomentComment;

class CommentAuthorClickListener
    implements OnSpanClickListener
{

    final MomentComment comment;
    final CommentItemView outer;

    CommentAuthorClickListener(final CommentItemView commentitemview, final MomentComment momentcomment)
    {
        super();
        outer = commentitemview;
        comment = momentcomment;
    }

    @Override
    public void onSpanClick(View view)
    {
        ProfileActivity.start3(outer.adapter.activity, comment.getUin(), null, null);
    }
}
