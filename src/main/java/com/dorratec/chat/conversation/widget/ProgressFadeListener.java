/*
 * When the fade-out ends, restores full alpha and hides the progress view, so it is opaque again
 * the next time it is shown.
 */
package com.dorratec.chat.conversation.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ProgressFadeListener extends AnimatorListenerAdapter {
	final ChatImageView owner;
	ProgressFadeListener(ChatImageView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.progressView.setAlpha(1f);
		owner.progressView.setVisibility(View.GONE);
		super.onAnimationEnd(animation);
	}
}
