/*
 * Maps integer values between minValue and maxValue onto a horizontal track inset by one thumb
 * radius at each end, through toX and toValue. All value changes go through setValues, which
 * clamps, redraws and tells the listener. A touch picks the nearer thumb on down, and each move
 * converts the finger position to a value, keeps minSubValue between the thumbs and applies it.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

/**
 * Bar with two thumbs choosing a whole-number range between a minimum and a maximum; the thumbs
 * stay at least minSubValue apart. Every change is reported with both ends.
 */
public class RangeSeekBar extends View {
    private int minValue = 0;

    private int maxValue = 100;

    private int minSubValue = 0;

    private int leftValue = 0;

    private int rightValue = 100;

    private OnRangeChangeListener listener = null;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Sizes are given in dp and turned into pixels with the screen density: a 12 dp radius is 36
     * px at density 3.
     */
    private final float thumbRadius;

    private final float lineWidth;

    /** 0 none, 1 left, 2 right thumb being dragged. */
    private int dragging = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineWidth = 2 * density;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Re-clamping the current values after a bound change also notifies the listener.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValues(leftValue, rightValue);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValues(leftValue, rightValue);
    }

    public void setMinSubValue(int minSubValue) {
        this.minSubValue = minSubValue;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public void setLeftValue(int value) {
        setValues(value, rightValue);
    }

    public void setRightValue(int value) {
        setValues(leftValue, value);
    }

    /**
     * Left is clamped into [minValue, maxValue] and right into [left, maxValue]; with bounds 18
     * and 60, (10, 70) becomes (18, 60), and (50, 30) becomes (50, 50).
     */
    private void setValues(int left, int right) {
        leftValue = Math.max(minValue, Math.min(left, maxValue));
        rightValue = Math.max(leftValue, Math.min(right, maxValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue);
        }
    }

    private float trackStart() {
        // Insetting by the radius keeps a thumb at either end fully inside the view.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        // At least 1 so toValue never divides by zero before the view has a width.
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius, 1);
    }

    private float toX(int value) {
        // A span of at least 1 avoids division by zero when minValue equals maxValue.
        int span = Math.max(maxValue - minValue, 1);
        // With track start 12, length 200 and range 0 to 100, value 25 maps to 12 + 200 * 25 / 100
        // = 62.
        return trackStart() + trackLength() * (value - minValue) / span;
    }

    private int toValue(float x) {
        // The fraction is clamped to [0, 1] so touches past either end give the bound; x = 62 on
        // the track above gives 0.25, then 25.
        float fraction = Math.max(0, Math.min((x - trackStart()) / trackLength(), 1));
        return minValue + Math.round(fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a full thumb plus vertical padding.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre line of the content area, shared by the track and both thumbs.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = toX(leftValue);
        float right = toX(rightValue);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(ResourceHelper.getColor(R.color.profile_edit_line_bkg));
        // The full track is drawn first so the selected segment and thumbs paint over it.
        canvas.drawLine(trackStart(), cy, trackStart() + trackLength(), cy, paint);
        paint.setColor(ResourceHelper.getColor(R.color.theme_color));
        canvas.drawLine(left, cy, right, cy, paint);
        canvas.drawCircle(left, cy, thumbRadius, paint);
        canvas.drawCircle(right, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins; at equal distance the left one is chosen.
                dragging = Math.abs(x - toX(leftValue)) <= Math.abs(x - toX(rightValue)) ? 1 : 2;
                // Both thumbs at the same place: the drag direction decides, so start with the
                // one that can move towards the touch.
                if (leftValue == rightValue) {
                    dragging = x < toX(leftValue) ? 1 : 2;
                }
                // Keeps a scrolling parent from taking over the gesture once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(float x) {
        int value = toValue(x);
        if (dragging == 1) {
            // Left stays at least minSubValue below right: with right 40 and minSubValue 5, a
            // touch mapping to 38 sets left to 35.
            value = Math.min(value, rightValue - minSubValue);
            // Unchanged values are skipped so a move within one value step notifies nobody.
            if (value != leftValue) {
                setValues(value, rightValue);
            }
        } else if (dragging == 2) {
            // Right stays at least minSubValue above left, the mirror of the left case.
            value = Math.max(value, leftValue + minSubValue);
            if (value != rightValue) {
                setValues(leftValue, value);
            }
        }
    }
}
