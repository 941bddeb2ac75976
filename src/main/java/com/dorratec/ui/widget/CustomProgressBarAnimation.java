/*
 * Animation that turns its interpolated time into the progress bar's start angle and redraws the
 * bar on every frame.
 */
package com.dorratec.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CustomProgressBarAnimation extends Animation
{
    final CustomProgressBar progressBar;

    CustomProgressBarAnimation(CustomProgressBar view)
    {
        this.progressBar = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        if ((double) interpolatedTime == 1f)
        {
            progressBar.startAngle = 360;
        }

        // Maps time 0..1 onto 0..360 degrees, truncated: time 0.25 gives 90 and 0.999 gives 359.
        progressBar.startAngle = (int) (360f * interpolatedTime);
        progressBar.invalidate();
    }

}
