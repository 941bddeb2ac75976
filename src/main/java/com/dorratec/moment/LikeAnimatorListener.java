/*
 * Ends the double-tap like animation started in MomentItemView.playLikeAnimation. It shows the
 * heart and mask at the start. At the end it reports the like and resets the card.
 */
package com.dorratec.moment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.spa.dorratec.R;

class LikeAnimatorListener extends AnimatorListenerAdapter {

	final MomentItemView outer;
	final String momentId;

	LikeAnimatorListener(MomentItemView momentItemView, String momentUin) {
		this.outer = momentItemView;
		this.momentId = momentUin;
	}

	// 动画开始
	@Override
	public void onAnimationStart(Animator animation) {
		outer.setShowLikeAnimView(true);
	}

	// 动画结束
	@Override
	public void onAnimationEnd(Animator animation) {
		// The like is reported only here, after both animation phases. Heart transforms are reset
		// to identity so the next animation starts centered, and clearing likeAnimating lets
		// isBusy accept new likes.
		outer.itemClickListener.onInviteResult(true, momentId);
		outer.setShowLikeAnimView(false);
		outer.heartView.setTranslationX(0F);
		outer.heartView.setScaleX(1F);
		outer.heartView.setScaleY(1F);
		outer.heartView.setTranslationY(0F);
		outer.likeButton.setImageResource(R.drawable.moment_like_red);
		outer.likeAnimating = false;
	}

}
