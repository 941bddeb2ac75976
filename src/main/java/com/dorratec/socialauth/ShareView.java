/*
 * Full-screen share sheet: a dimmed mask plus a content panel with Facebook and Twitter buttons,
 * each wired to a ShareViewListener. It also builds the enter and exit animations, in which the
 * panel slides by its own measured height while the mask fades, both over 300 ms.
 */
package com.dorratec.socialauth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.spa.dorratec.R;

public class ShareView extends FrameLayout {

	private View maskView = null;
	private View facebookButton = null;
	private View twitterButton = null;

	private View contentLayout = null;

	/**
	 * Package-private so the click listener classes can read it; while it is null, clicks are
	 * ignored.
	 */
	ShareViewListener listener = null;

	public ShareView(Context context, ShareViewListener listener) {
		super(context);
		this.listener = listener;

		LayoutInflater.from(context).inflate(R.layout.web_share_view, this);
		setBackgroundResource(R.color.black_mask);

		maskView = findViewById(R.id.web_share_view_mask);
		maskView.setOnClickListener(new ShareMaskClickListener(this));
		contentLayout = findViewById(R.id.web_share_view_content_layout);

		facebookButton = findViewById(R.id.web_share_view_fb);
		facebookButton.setOnClickListener(new FacebookClickListener(this));

		twitterButton = findViewById(R.id.web_share_view_tw);
		twitterButton.setOnClickListener(new TwitterClickListener(this));
	}

	/**
	 * Animates only the mask's alpha: 0 to 1 when fading in, 1 to 0 when fading out.
	 */
	private ObjectAnimator createFadeAnimator(boolean fadeIn) {
		ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(maskView, "alpha", fadeIn ? 0.0F : 1.0F, fadeIn ? 1.0F : 0.0F); //$NON-NLS-1$
		fadeAnimator.setDuration(300);
		return fadeAnimator;
	}

	public Animator showAnimation() {
		// The panel is measured with unspecified specs because it may not be laid out yet, and
		// getMeasuredHeight then gives its natural height. A 400 px panel, for example, starts 400
		// px below its resting place and slides up to 0.
		contentLayout.measure(0, 0);
		ObjectAnimator slideAnimator = ObjectAnimator
				.ofFloat(contentLayout, "translationY", contentLayout.getMeasuredHeight(), 0); //$NON-NLS-1$
		// Overshoot makes the panel pass its final position slightly and settle back.
		slideAnimator.setInterpolator(new OvershootInterpolator());
		slideAnimator.setDuration(300);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(slideAnimator, createFadeAnimator(true));

		return set;
	}

	public Animator hideAnimation() {
		contentLayout.measure(0, 0);
		ObjectAnimator slideAnimator = ObjectAnimator
				.ofFloat(contentLayout, "translationY", 0, contentLayout.getMeasuredHeight()); //$NON-NLS-1$
		// Anticipate pulls the panel back a little before it slides down out of view.
		slideAnimator.setInterpolator(new AnticipateInterpolator());
		slideAnimator.setDuration(300);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(slideAnimator, createFadeAnimator(false));

		return set;
	}
}
