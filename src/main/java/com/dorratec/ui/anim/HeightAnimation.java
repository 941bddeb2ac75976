/*
 * Animates a view's layout height from its measured height toward a target. It rewrites
 * LayoutParams.height and calls requestLayout on each frame, and on the final frame it sets the
 * height to WRAP_CONTENT instead of the target value.
 */
package com.dorratec.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 高度变化动画
 */
public class HeightAnimation extends Animation{
    
    private int targetHeight = 0;
    private View view = null;
    private int initialHeight = 0;

    public HeightAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        // The start height is read once, here, so the view must already be measured; a view not
        // yet measured reports 0.
        this.initialHeight = view.getMeasuredHeight();
    }

    @Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!hasEnded()) {
            if (interpolatedTime == 1) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT; 
                view.requestLayout();
            } else {
                // curHeight is the amount removed so far, not the current height. For example,
                // initial 300, target 100 and time 0.25 give (int)(200 × 0.25) = 50, so the height
                // becomes 250.
                int curHeight = (int)((this.initialHeight - this.targetHeight) * interpolatedTime);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = this.initialHeight - curHeight;
                view.requestLayout();
            }
        }
    }

    @Override
	public boolean willChangeBounds() {
        return true;
    }
}
