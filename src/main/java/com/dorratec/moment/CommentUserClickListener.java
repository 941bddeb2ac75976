/*
 * Opens the profile of a comment's author: the tapped view must carry the MomentComment that
 * createCommentView set as its tag, since the cast reads it from there.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.ProfileActivity;
import com.lorlerex.common.OnSpanClickListener;
import com.lorlerex.network.proto.MomentComment;

class CommentUserClickListener implements OnSpanClickListener {

	final MomentItemView outer;

	CommentUserClickListener(MomentItemView momentItemView) {
		this.outer = momentItemView;
	}

	@Override
	public void onSpanClick(View view) {
		MomentComment comment = (MomentComment) view.getTag();
		ProfileActivity
				.start3(ActivityStackManager.getInstance().getTopActivity(),
						comment.getUin(), null, null);
	}

}
