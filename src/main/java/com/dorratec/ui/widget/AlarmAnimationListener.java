/*
 * Listens to an animation and advances the progress view's lastAngle by one on each repeat; start
 * and end events change nothing.
 */
package com.dorratec.ui.widget;

import android.view.animation.Animation;

class AlarmAnimationListener implements Animation.AnimationListener
{
    final AlarmProgressView progressView;

    AlarmAnimationListener(AlarmProgressView view)
    {
        this.progressView = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        progressView.lastAngle++;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }
}
