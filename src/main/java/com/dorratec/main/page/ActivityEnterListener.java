package com.dorratec.main.page;

import com.anim.core.Animator;
import com.anim.core.AnimatorListener;

/**
 * The screen stays on and touches are intercepted during the enter animation. Events are
 * registered only after it ends.
 */
class ActivityEnterListener extends AnimatorListener {
    final BaseActivity activity;

    ActivityEnterListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.onEnterAnimEnd();
        activity.interceptTouch = true;
        activity.setKeepScreenOn(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.registerEvents();
        activity.interceptTouch = false;
        activity.setKeepScreenOn(false);
    }
}
