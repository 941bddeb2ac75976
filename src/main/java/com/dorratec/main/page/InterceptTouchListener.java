/*
 * Sets a BaseActivity's interceptTouch flag for exactly the span of one animation: on at its
 * start, off at its end.
 */
package com.dorratec.main.page;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class InterceptTouchListener extends AnimatorListenerAdapter {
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
