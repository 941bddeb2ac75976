/*
 * On each frame of a horizontal slide, moves a BaseActivity's content along X and drags the
 * previous page's decor view along at half that rate.
 */
package com.dorratec.main.page;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class SlideXUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BaseActivity activity;
    final float from;
    final float to;

    SlideXUpdater(BaseActivity activity, float from, float to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.setContentTranslationX(this.from + ((this.to - this.from) * animation.getAnimatedFraction()));
        activity.updateSlideFractionX();
        View previousDecorView = activity.getPreviousDecorView();
        if (previousDecorView != null) {
            // The previous view moves half the distance. Going from 0 to 400, a fraction of 0.5
            // puts the content at 200 and adds 100 to the base offset from calcSlideOffset.
            previousDecorView.setTranslationX(activity.calcSlideOffset(from, previousDecorView.getWidth()) + (((to - from) * 0.5f) * animation.getAnimatedFraction()));
        }
        activity.invalidateRoot();
    }
}
