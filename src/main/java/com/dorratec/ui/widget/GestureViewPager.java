/*
 * A ViewPager that turns down all touch input: both touch callbacks return false, so it never
 * intercepts touches from children or consumes them itself. Paging through this view therefore has
 * to be driven in code. A GestureDetector with a HorizontalGestureListener is built at
 * construction.
 */
package com.dorratec.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureViewPager extends ViewPager {

    public GestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
    }

    private GestureDetector gestureDetector = null;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch with the child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here as well means a touch that reaches the pager itself is not consumed
        // and passes on to the parent.
        return false;
    }
}
