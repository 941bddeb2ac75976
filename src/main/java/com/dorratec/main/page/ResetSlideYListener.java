/*
 * When a vertical slide animation ends, clears the activity's Y slide fraction and redraws the
 * root, which leaves the vertical mask strip at zero height.
 */
package com.dorratec.main.page;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetSlideYListener extends AnimatorListenerAdapter {
    final BaseActivity activity;

    ResetSlideYListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.slideFractionY = 0.0f;
        activity.invalidateRoot();
    }
}
