/*
 * When a horizontal slide animation ends, clears the activity's X slide fraction, redraws the root
 * and puts the previous page's decor view, if there is one, back to translation 0.
 */
package com.dorratec.main.page;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetSlideXListener extends AnimatorListenerAdapter {
    final BaseActivity activity;

    ResetSlideXListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.slideFractionX = 0.0f;
        activity.invalidateRoot();
        View previousDecorView = activity.getPreviousDecorView();
        if (previousDecorView != null) {
            previousDecorView.setTranslationX(0.0f);
        }
    }
}
