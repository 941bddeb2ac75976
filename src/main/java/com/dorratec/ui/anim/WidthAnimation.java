/*
 * Animates a view's layout width from its measured width to a target by rewriting
 * LayoutParams.width on each frame. The final frame sets exactly targetWidth, and requestLayout
 * runs after either branch. The start width is captured at construction, so the view must have
 * been measured by then.
 */
package com.dorratec.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 宽度变化动画
 */
public class WidthAnimation extends Animation {
    
    private int targetWidth = 0;
    private View view = null;
    private int initialWidth = 0;

    public WidthAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
        this.initialWidth = view.getMeasuredWidth();
    }

    @Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!hasEnded()) {
            if (interpolatedTime == 1) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = this.targetWidth; 
            } else {
                // The step can be negative when the view grows. For example, initial 100, target
                // 400 and time 0.5 give (int)(-300 × 0.5) = -150, so the width becomes 250.
                int curWidth = (int)((this.initialWidth - this.targetWidth) * interpolatedTime);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = this.initialWidth - curWidth;
            }

            view.requestLayout();
        }
    }

    @Override
	public boolean willChangeBounds() {
        return true;
    }
}
