/*
 * Draws a highlight over the text by putting a moving gradient shader on the text paint.
 * startShining sets the flag and starts a repeating two-second animation. On each frame onDraw
 * shifts the cached gradient by shiningOffset, and stopShining removes the shader and redraws.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.lorlerex.ui.SpaTextView;

/**
 * Text with a bright band that sweeps across it while shining; ShiningAnimation moves the band by
 * setting shiningOffset.
 */
public class ShiningTextView extends SpaTextView {
    public int shiningOffset = 0;

    private boolean shining = false;

    /**
     * Built lazily on the first draw while shining and reused on every frame after that, so a text
     * color change made during shining shows only after the next startShining.
     */
    private LinearGradient gradient = null;

    /**
     * Reused on every frame so that onDraw allocates nothing.
     */
    private final Matrix matrix = new Matrix();

    public ShiningTextView(Context context) {
        super(context);
    }

    public ShiningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShining() {
        shining = true;
        // Cleared so that the next draw rebuilds the gradient from the current text color and
        // width.
        gradient = null;
        ShiningAnimation animation = new ShiningAnimation(this, this, getWidth() / 2);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
    }

    public void stopShining() {
        shining = false;
        clearAnimation();
        // Without this the paint would keep the last gradient and draw the text highlighted after
        // the animation stops.
        getPaint().setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the width is 0, so no gradient is built and the text draws normally.
        if (shining && getWidth() > 0) {
            if (gradient == null) {
                int color = getCurrentTextColor();
                // The band is half the width but at least 1 px, so the gradient's two end points
                // never coincide; for example, a width of 200 gives a band from -100 to 0 with
                // white at -50.
                int band = Math.max(getWidth() / 2, 1);
                // CLAMP extends the text color past both ends, so only the band is lit; with
                // shiningOffset 150 the band covers x 50 to 150 and is brightest at 100.
                gradient = new LinearGradient(-band, 0, 0, 0,
                        new int[]{color, 0xffffffff, color}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            }
            matrix.setTranslate(shiningOffset, 0);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
        }
        // The shader is set on the paint before this call, so the text is drawn with it.
        super.onDraw(canvas);
    }
}
