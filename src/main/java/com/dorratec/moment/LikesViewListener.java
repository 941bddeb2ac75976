/*
 * Handles the liker strip: a mask tap goes to onShareClick, and an avatar tap maps its index to
 * the likers entry built in the same order by buildLikeAvatars.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.ui.widget.MaskViewsListener;

class LikesViewListener implements MaskViewsListener {

	final MomentItemView outer;

	LikesViewListener(MomentItemView momentItemView) {
		outer = momentItemView;
	}

	@Override
	public void onMaskClick() {
		outer.itemClickListener.onShareClick(outer.moment.getDetail());
	}
	

	@Override
	public void onItemClick(int index, View view) {
		if (outer.itemClickListener != null) {
			outer.itemClickListener.onNoMoreItemClick(outer.likers.get(index));
		}
	}
}
