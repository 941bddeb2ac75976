/*
 * Clears likePending when the like button's bounce animation ends, so isBusy accepts the next like
 * tap or double tap.
 */
package com.dorratec.moment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PendingLikeResetListener extends AnimatorListenerAdapter {

	final MomentItemView outer;

	PendingLikeResetListener(MomentItemView momentItemView) {
		this.outer = momentItemView;
	}

	// 动画结束
	@Override
	public void onAnimationEnd(Animator animation) {
		outer.likePending = false;
	}

}
