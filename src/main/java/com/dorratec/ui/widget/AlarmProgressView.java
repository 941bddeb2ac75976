/*
 * Draws a round alarm dial: a filled oval sized to the view, plus two stroked hands from the
 * centre. When animating, the hands point along startAngle and endAngle, which are package-visible
 * so AlarmProgressAnimation can advance them. startProgress and stopProgress switch between that
 * state and a fixed pair of hands. A second startProgress while animating is ignored.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

/**
 * Both paints are built once in the constructor from app resources, so colours and hand width are
 * fixed for the view's life.
 */
public class AlarmProgressView extends View {
    private Paint backgroundPaint = null;
    private Paint strokePaint = null;

    public AlarmProgressView(Context context) {
        this(context, null);
    }

    public AlarmProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ResourceHelper.getColor(R.color.alarm_progress_bkg));
        backgroundPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(ResourceHelper.getColor(R.color.theme_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // The hand width comes from a dimension resource, so it scales with screen density rather
        // than being a raw pixel count.
        strokePaint.setStrokeWidth(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_send_alarm_pointer_width));
    }

    private RectF bounds = null;

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval bounds are taken from the size at the first draw and then kept.
        if (bounds == null) {
            bounds = new RectF();
            bounds.set(0, 0, getWidth(), getHeight());
        }

        canvas.drawOval(bounds, backgroundPaint);

        // The full width is the hand length, so with width 100 and startAngle 0 the first hand
        // runs from (50, 50) to (150, 50). Angles are in degrees and follow canvas coordinates, so
        // 90 points downward.
        int r = getWidth();
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;


        if (animating) {
            canvas.drawLine(cx, cy, (int)(cx + r * Math.cos(Math.toRadians(startAngle))), (int)(cy + r * Math.sin(Math.toRadians(startAngle))), strokePaint);
            canvas.drawLine(cx, cy, (int)(cx + r * Math.cos(Math.toRadians(endAngle))), (int)(cy + r * Math.sin(Math.toRadians(endAngle))), strokePaint);
        } else {
            // These hands use fixed end points built from the width, not the angle fields.
            canvas.drawLine(cx, cy, r, 0, strokePaint);
            canvas.drawLine(cx, cy, 2 * r, r, strokePaint);
        }
        super.onDraw(canvas);
    }

    private boolean animating = false;

    /**
     * Clearing the animation stops the angle updates, and the next draw falls back to the fixed
     * hands.
     */
    public void stopProgress() {
        animating = false;
        clearAnimation();
    }

    public void startProgress() {
        // This guard keeps a second call from stacking a new animation and listener on the running
        // one.
        if (animating) {
            return;
        }

        animating = true;

        AlarmProgressAnimation animation = new AlarmProgressAnimation(this);
        animation.setAnimationListener(new AlarmAnimationListener(this));
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is Animation.INFINITE, so one sweep lasts 2000 ms and repeats until
        // stopProgress clears it.
        animation.setRepeatCount(-1);

        startAnimation(animation);
    }

    /**
     * These angles are in degrees and are read by onDraw; this class never writes them itself.
     */
    int endAngle = 0;
    int startAngle = 0;
    int lastAngle = 0;
}
