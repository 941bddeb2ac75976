/*
 * Callbacks for SquarePage.playZoomIn: the scale is centred while the page shrinks, and the page
 * is put back to normal once the animation ends.
 */
package com.dorratec.square;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ZoomInListener extends AnimatorListenerAdapter {
	
	final SquarePage page;

	ZoomInListener(SquarePage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		page.contentLayout.setPivotX(0);
		page.contentLayout.setPivotY(0);
		page.contentLayout.setScaleX(1.0f);
		page.contentLayout.setScaleY(1.0f);
		page.pager.getMaskView().setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The pivot moves to the centre, e.g. 540 for a 1080-pixel width, so the shrink to 0.95
		// stays centred.
		page.contentLayout.setPivotX(page.contentLayout.getWidth() / 2);
		page.contentLayout.setPivotY(page.contentLayout.getHeight() / 2);
		super.onAnimationStart(animation);
	}
	
}
