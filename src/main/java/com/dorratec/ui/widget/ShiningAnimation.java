/*
 * Animation that slides a highlight across a target view by writing an offset into the shining
 * view and redrawing the target each frame; bounds never change.
 */
package com.dorratec.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 闪亮动画效果.
 */
class ShiningAnimation extends Animation
{
    final ShiningTextView shiningView;
    private View   target;
    private int    width;                // 阴影宽度

    public ShiningAnimation(ShiningTextView view, View target, int width)
    {
        this.shiningView = view;

        this.target = target;
        this.width = width;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        if (!hasEnded())
        {
            int interval = width / 4; // 阴影区间
            // Offset runs from width/4 - width to width/4 + 2*targetWidth - width: with width 40
            // and a 200-pixel target, from -30 at start to 370 at the end.
            shiningView.shiningOffset = (int) (interval + (target.getWidth() * 2 * interpolatedTime - width));
            target.invalidate();
        }
    }

    @Override
    public boolean willChangeBounds()
    {
        return false;
    }
}
