/*
 * Sets up the profile layout when a collapse animation starts. It turns off clipping and gives the
 * bottom buttons their animation height. When the status bar is not translucent, it does the same
 * for the title bar.
 */
package com.dorratec.profile;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class ProfileCollapseAnimListener extends AnimatorListenerAdapter {
	 final ProfileActivity activity;
	 
	 ProfileCollapseAnimListener(ProfileActivity outer) {
		 activity = outer;
	 }

	@Override
	public void onAnimationStart(Animator animation) {
        activity.setClipEnabled(false);
        // requestLayout follows so the new height takes effect.
        activity.mProfileView.getBottomBtns().getLayoutParams().height = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_bottom_btn_anim_height);   
        activity.mProfileView.requestLayout();
        // Shifts the enlarged bar down by the height difference. For example, an animation height
        // of 80 px and a normal height of 50 px give a translation of 30 px.
        activity.mProfileView.getBottomBtns().setTranslationY(ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_bottom_btn_anim_height) 
        	- ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_bottom_btn_height));
        
        if (!activity.isStatusBarTranslucent()) {
			activity.titleBar
			    .getLayoutParams().height = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_title_bar_anim_height);
			activity.titleBar.requestLayout();
			// The sign is the reverse of the buttons' shift. For example, a 56 px title bar with
			// an 80 px animation height gives 56 − 80 = −24 px, moving the bar up.
			activity.titleBar
			    .setTranslationY(ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height) 
			        - ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_title_bar_anim_height));
        }
	}

}
