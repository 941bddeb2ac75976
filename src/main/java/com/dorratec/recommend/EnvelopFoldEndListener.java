/*
 * When the envelop slide-out animation ends, this starts the heart-beat pulse, the second step of
 * RecommendEnvelopView's animation chain.
 */
package com.dorratec.recommend;

class EnvelopFoldEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final RecommendEnvelopView view;

	EnvelopFoldEndListener(RecommendEnvelopView view1) {
		view = view1;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
		view.startHeartBeat();
	}
}
