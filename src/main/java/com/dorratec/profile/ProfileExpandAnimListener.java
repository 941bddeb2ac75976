/*
 * Handles layout changes around an expand animation. At the start it disables clipping, makes the
 * root view transparent and, when the status bar is not translucent, enlarges the title bar. It
 * makes the root opaque again 50 ms later. At the end it restores clipping, the normal heights and
 * zero translations.
 */
package com.dorratec.profile;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

class ProfileExpandAnimListener extends AnimatorListenerAdapter {
	final ProfileActivity activity;
	
	ProfileExpandAnimListener(ProfileActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.setClipEnabled(false);
		// The root stays fully transparent until ProfileAlphaRunnable runs, 50 ms after this.
		activity.rootView.setAlpha(0.0f);
		if (!activity.isStatusBarTranslucent()) {
			activity.titleBar.getLayoutParams().height = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_title_bar_anim_height);
		}
		MainHandler.postDelayed(new ProfileAlphaRunnable(this), 50);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
        activity.setClipEnabled(true);
        // Resets the same button height and translation that ProfileCollapseAnimListener changes
        // when its animation starts.
        activity.mProfileView.getBottomBtns().getLayoutParams().height = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_bottom_btn_height);
        activity.mProfileView.getBottomBtns().setTranslationY(0);
        activity.mProfileView.requestLayout();
		// The title bar, head and info views are reset only when the status bar is not
		// translucent, the same condition under which the title bar is moved.
		if (!activity.isStatusBarTranslucent()) {
	        activity.titleBar.getLayoutParams().height = ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height);
	        activity.titleBar.setTranslationY(0);
	        activity.titleBar.requestLayout();
	        activity.mProfileView.getHeadView().setTranslationY(0);
	        activity.mProfileView.getProfileInfoView().setTranslationY(0);
		}
	}
}
