/*
 * Opens the profile of a user @-mentioned in a comment, starting ProfileActivity from the top
 * activity of the stack with that mention's uin.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.ProfileActivity;
import com.lorlerex.common.OnSpanClickListener;
import com.lorlerex.network.proto.CommentAtUser;

class CommentAtUserClickListener implements OnSpanClickListener {

	final MomentItemView outer;
	final CommentAtUser mention;

	CommentAtUserClickListener(MomentItemView momentItemView,
			CommentAtUser atUser) {
		this.outer = momentItemView;
		this.mention = atUser;
	}

	@Override
	public void onSpanClick(View view) {
		ProfileActivity
				.start3(ActivityStackManager.getInstance().getTopActivity(),
						mention.getUin(), null, null);
	}

}
