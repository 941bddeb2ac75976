/*
 * Listens to a BaseActivity's enter animation. At the start it sets interceptTouch and keeps the
 * screen on. At the end it calls registerEvents and clears both settings.
 */
package com.dorratec.main.page;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ActivityEnterListener extends AnimatorListenerAdapter {
    final BaseActivity activity;

    ActivityEnterListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.onEnterAnimEnd();
        activity.interceptTouch = true;
        activity.rootView.setKeepScreenOn(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.registerEvents();
        activity.interceptTouch = false;
        activity.rootView.setKeepScreenOn(false);
    }
}
