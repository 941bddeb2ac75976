package com.dorratec.main.page;

import com.anim.core.Animator;
import com.anim.core.AnimatorListener;

/**
 * Touches are intercepted only while the animation runs; the end callback clears the flag again.
 */
class InterceptTouchListener extends AnimatorListener {
    final BaseActivity activity;

    InterceptTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.interceptTouch = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.interceptTouch = false;
    }
}
