/*
 * When the vote post view's animation ends, clears its animating flag and then reports a state
 * based on the current input validity.
 */
package com.dorratec.topic;

class TopicVoteSubmitCallback2
		extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final TopicVotePostView owner;

	TopicVoteSubmitCallback2(TopicVotePostView view) {
		owner = view;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		owner.animating = false;
		owner.notifyStateChanged(owner.isInputValid());
	}

}
