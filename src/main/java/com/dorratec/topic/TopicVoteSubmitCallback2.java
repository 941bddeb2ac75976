package com.dorratec.topic;

class TopicVoteSubmitCallback2
		extends com.b.a.c_2 {

	final TopicVotePostView owner;

	TopicVoteSubmitCallback2(TopicVotePostView view) {
		owner = view;
	}

	@Override
	public void a(com.b.a.a_2 animation) {
		// When the animation ends, adding options is allowed again and listeners get the current
		// validity.
		owner.animating = false;
		owner.notifyStateChanged(owner.isInputValid());
	}

}
