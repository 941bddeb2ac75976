/*
 * Fades a BaseActivity's content container by interpolating its alpha linearly between two fixed
 * values.
 */
package com.dorratec.main.page;

import com.nineoldandroids.animation.ValueAnimator;

class ContentAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BaseActivity activity;
    final float from;
    final float to;

    ContentAlphaUpdater(BaseActivity activity, float from, float to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction, not the animator's value, drives the fade: going from 0 to 1, a
        // fraction of 0.25 gives alpha 0.25.
        activity.contentContainer.setAlpha(from + ((to - from) * animation.getAnimatedFraction()));
    }
}
