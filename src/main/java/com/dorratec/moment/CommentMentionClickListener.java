/*
 * Span handler for an @-mention inside a comment line. It opens the mentioned user's profile with
 * the activity held by the comment item's adapter.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.profile.ProfileActivity;
import com.lorlerex.common.OnSpanClickListener;
import com.lorlerex.network.proto.CommentAtUser;

class CommentMentionClickListener
    implements OnSpanClickListener
{

    final CommentAtUser mention;
    final CommentItemView outer;

    CommentMentionClickListener(final CommentItemView commentitemview, final CommentAtUser commentatuser)
    {
        super();
        outer = commentitemview;
        mention = commentatuser;
    }

    @Override
    public void onSpanClick(View view)
    {
        ProfileActivity.start3(outer.adapter.activity, mention.getUin(), null, null);
    }
}
