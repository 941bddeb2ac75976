/*
 * Draws a spinning ring: a full circle in the background colour with an arc of progressAngle
 * degrees on top. The arc starts at startAngle, which CustomProgressBarAnimation updates. Rotation
 * starts as soon as the view is built, and each startRotation cancels the running animation first.
 * The size and colour setters only store values, which take effect on the next onDraw.
 */
package com.dorratec.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class CustomProgressBar extends View {
    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    private void initPaints() {
        bkgPaint = new Paint();
        bkgPaint.setAntiAlias(true);
        bkgPaint.setStyle(Paint.Style.STROKE);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Rotation begins during construction, so setOneCircleTime must be followed by
        // startRotation to change the speed of the running spin.
        startRotation();
    }

    public void setOneCircleTime(long duration) {
        // A negative duration falls back to 2000 ms; zero is accepted.
        oneCircleTime = duration < 0 ? 2000 : duration;
    }

    /**
     * Both rotation methods are synchronized on the view, so a stop and a restart cannot overlap.
     */
    public synchronized void stopRotation() {
        if (getAnimation() != null) {
            getAnimation().cancel();
            setAnimation(null);
        }
    }

    public synchronized void startRotation() {
        stopRotation();

        CustomProgressBarAnimation animation = new CustomProgressBarAnimation(this);
        animation.setDuration(oneCircleTime);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        startAnimation(animation);
    }

    public void setProgressWidth(int width) {
        if (progressWidth != width) {
            progressWidth = width <= 0 ? 0 : width;
        }
    }

    public void setProgressStartColor(int color) {
        if (progressStartColor != color) {
            progressStartColor = color;
        }
    }

    public void setProgressBkgColor(int color) {
        if (progressBkgColor != color) {
            progressBkgColor = color;
        }
    }

    public void setProgressAngle(int ang) {
        // Angles outside 0 to 360 fall back to the default sweep of 270.
        progressAngle = ang < 0 || ang > 360 ? 270 : ang;
    }

    private int progressWidth = 6;
    private int progressStartColor = Color.WHITE;
    private int progressBkgColor = Color.TRANSPARENT;

    private Paint bkgPaint = null;
    private Paint progressPaint = null;

    private int progressAngle = 270;
    /**
     * startAngle is in degrees and package-visible so the rotation animation can set it.
     */
    int startAngle = 0;

    private long oneCircleTime = 2000;

    private RectF bounds = new RectF();

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colours and stroke width are reapplied on every draw, so setter changes need no other
        // step.
        progressPaint.setColor(progressStartColor);
        bkgPaint.setColor(progressBkgColor);

        bkgPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeWidth(progressWidth);

        // The arc rectangle is inset by half the stroke, so the stroke stays inside the view. Both
        // axes use the width, so the ring is drawn as a square. With width 100 and stroke 6 the
        // rectangle is 3..97 and the circle radius is 47.
        bounds.set(progressWidth / 2, progressWidth / 2, getWidth() - progressWidth / 2, getWidth() - progressWidth / 2);

        canvas.drawCircle(getWidth() / 2, getWidth() / 2, (getWidth() - progressWidth) / 2, bkgPaint);

        canvas.drawArc(bounds, startAngle, progressAngle, false, progressPaint);
    }
}
