/*
 * Callbacks for SquarePage.playZoomOut that centre the pivot during the grow-back and then hide
 * the mask.
 */
package com.dorratec.square;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ZoomOutListener extends AnimatorListenerAdapter {
	
	final SquarePage page;
	
	ZoomOutListener(SquarePage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// No scale reset is needed here, because the animation itself ends at 1.0.
		page.contentLayout.setPivotX(0);
		page.contentLayout.setPivotY(0);
		page.pager.getMaskView().setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		page.contentLayout.setPivotX(page.contentLayout.getWidth() / 2);
		page.contentLayout.setPivotY(page.contentLayout.getHeight() / 2);
	}
	
}
