package com.dorratec.main.page;

import com.anim.core.Animator;
import com.anim.core.AnimatorListener;

/**
 * Events are unregistered at the start so none arrive during the exit. At the end, onPreExit runs
 * first and references are released last.
 */
class ExitAnimListener extends AnimatorListener {
    final BaseActivity activity;

    ExitAnimListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.unregisterEvents();
        activity.interceptTouch = true;
        activity.setKeepScreenOn(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.onPreExit();
        activity.interceptTouch = false;
        activity.setKeepScreenOn(false);
        activity.onFinishInternal();
        activity.releaseReference();
    }
}
