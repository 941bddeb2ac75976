/*
 * Turns a double tap on the moment photo into playLikeAnimation, which toggles the like and
 * animates the heart when liking.
 */
package com.dorratec.moment;

import com.lorlerex.ui.badge.FlexoSimpleDraweeView;
import com.lorlerex.ui.badge.OnDoubleClickListener;

class PhotoDoubleTapListener implements OnDoubleClickListener {

	final MomentItemView outer;

	PhotoDoubleTapListener(MomentItemView momentItemView) {
		outer = momentItemView;
	}

	@Override
	public void onDoubleClick(FlexoSimpleDraweeView paramFrescoImageView) {
		outer.playLikeAnimation();
	}

}
