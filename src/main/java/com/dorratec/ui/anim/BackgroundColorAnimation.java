/*
 * Animates a view's background from one ARGB color to another by splitting both colors into
 * channels once, then blending each channel linearly on every frame and writing the result with
 * setBackgroundColor. The view is held for the animation's life and repainted on each intermediate
 * frame.
 */
package com.dorratec.ui.anim;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 背景渐变颜色动画
 */
public class BackgroundColorAnimation extends Animation {
    private View targetView;
    private int startAlpha;
    private int startRed;
    private int startGreen;
    private int startBlue;
    private int endAlpha;
    private int endRed;
    private int endGreen;
    private int endBlue;

    public BackgroundColorAnimation(View targetView, int startColor, int endColor) {
        this.targetView = targetView;

        // Channels are stored separately (0–255 each) so each can be blended on its own; blending
        // the packed int directly would let one channel's change spill into the next.
        this.startAlpha = Color.alpha(startColor);
        this.startRed = Color.red(startColor);
        this.startGreen = Color.green(startColor);
        this.startBlue = Color.blue(startColor);

        this.endAlpha = Color.alpha(endColor);
        this.endRed = Color.red(endColor);
        this.endGreen = Color.green(endColor);
        this.endBlue = Color.blue(endColor);
    }

    @Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!hasEnded()) {
            // The last frame writes the end color exactly, because the truncating cast in the
            // blended branch can leave a channel one step short of its target.
            if (interpolatedTime == 1) {
                targetView.setBackgroundColor(Color.argb(endAlpha, endRed, endGreen, endBlue));
            } else {
                // The int cast truncates toward zero. For example, alpha 0→255 at time 0.5 gives 0
                // + (int)127.5 = 127, while a falling channel 255→0 gives 255 + (int)(-127.5) =
                // 128.
                int alpha = this.startAlpha + (int)((this.endAlpha - this.startAlpha) * interpolatedTime);
                int red = this.startRed + (int)((this.endRed - this.startRed) * interpolatedTime);
                int green = this.startGreen + (int)((this.endGreen - this.startGreen) * interpolatedTime);
                int blue = this.startBlue + (int)((this.endBlue - this.startBlue) * interpolatedTime);

                targetView.setBackgroundColor(Color.argb(alpha, red, green, blue));
                targetView.invalidate();
            }
        }
    }

    /**
     * Only the background changes, never the view's size or position, so no relayout is needed.
     */
    @Override
	public boolean willChangeBounds() {
        return false;
    }
}
