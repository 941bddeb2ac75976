package com.dorratec.recommend;

class EnvelopFoldEndListener extends com.b.a.c_2 {

	final RecommendEnvelopView view;

	EnvelopFoldEndListener(RecommendEnvelopView view1) {
		view = view1;
	}

	@Override
	public void a(com.b.a.a_2 animator) {
		// Calls startHeartBeat, the step after slideOutEnvelop.
		view.startHeartBeat();
	}
}
