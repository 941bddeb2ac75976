/*
 * Avatar tap handler for a like row. It opens the liker's profile with the activity taken from the
 * comment item's adapter.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.profile.ProfileActivity;
import com.lorlerex.network.proto.MomentLiker;

class LikeUserClickListener
    implements View.OnClickListener
{

    final MomentLiker like;
    final CommentItemView outer;

    LikeUserClickListener(final CommentItemView commentitemview, final MomentLiker momentliker)
    {
        super();
        outer = commentitemview;
        like = momentliker;
    }

    @Override
    public void onClick(View view)
    {
        ProfileActivity.start3(outer.adapter.activity, like.getUin(), null, null);
    }
}
