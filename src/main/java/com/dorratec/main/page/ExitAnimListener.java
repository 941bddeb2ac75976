/*
 * Drives a BaseActivity through its exit animation. At the start, events are unregistered, touch
 * is intercepted and the screen is kept on. At the end, those settings are released and the
 * activity runs onPreExit, onFinishInternal and finishAndRelease.
 */
package com.dorratec.main.page;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ExitAnimListener extends AnimatorListenerAdapter {
    final BaseActivity activity;

    ExitAnimListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.unregisterEvents();
        activity.interceptTouch = true;
        activity.rootView.setKeepScreenOn(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.onPreExit();
        activity.interceptTouch = false;
        activity.rootView.setKeepScreenOn(false);
        activity.onFinishInternal();
        activity.finishAndRelease();
    }
}
