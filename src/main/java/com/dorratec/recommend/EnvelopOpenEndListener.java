/*
 * When the heart-beat animation ends, this starts RecommendEnvelopView's reveal animation, the
 * last step of its chain.
 */
package com.dorratec.recommend;

class EnvelopOpenEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final RecommendEnvelopView view;

	EnvelopOpenEndListener(RecommendEnvelopView view1) {
		view = view1;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
		view.playRevealAnimation();
	}
}
