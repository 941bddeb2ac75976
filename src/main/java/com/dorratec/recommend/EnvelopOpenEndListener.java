package com.dorratec.recommend;

class EnvelopOpenEndListener extends com.b.a.c_2 {

	final RecommendEnvelopView view;

	EnvelopOpenEndListener(RecommendEnvelopView view1) {
		view = view1;
	}

	@Override
	public void a(com.b.a.a_2 animator) {
		// Calls playRevealAnimation, the step after startHeartBeat.
		view.playRevealAnimation();
	}
}
