/*
 * A ViewPager that survives two kinds of runtime exception during touch interception, and can also
 * run a decelerating Scroller of its own. When interception throws, the exception is logged and
 * the touch is not intercepted. computeScroll moves the view along the scroller each frame until
 * it finishes.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean returnValue = false;

        try {
            returnValue = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ee) {
            Log.e("HackyViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager", "hacky viewpager error2");
        }

        return returnValue;
    }

    Scroller scroller;
    private int scrollDuration = 3;
    private int scrollBaseX = 0;
    private float lastTouchX = 0;

    int pageWidth = 0;

    @Override
    public void computeScroll() {
        // While the scroller is active, each frame scrolls to its current x and requests another
        // draw, which keeps the motion going until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }

    int scrollPosition = 0;
}
