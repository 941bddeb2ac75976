/*
 * Moves a BaseActivity's content vertically by interpolating translationY between two values on
 * each animation frame.
 */
package com.dorratec.main.page;

import com.nineoldandroids.animation.ValueAnimator;

class ContentTranslateYUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BaseActivity activity;
    final float from;
    final float to;

    ContentTranslateYUpdater(BaseActivity activity, float from, float to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Going from 200 to 0, a fraction of 0.5 sets 100. The Y slide fraction is then recomputed
        // and the root redrawn, so the vertical mask follows the movement.
        activity.setContentTranslationY(from + ((to - from) * animation.getAnimatedFraction()));
        activity.updateSlideFractionY();
        activity.invalidateRoot();
    }
}
