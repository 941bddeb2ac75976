/*
 * Reports a scroll as handled only when its horizontal distance exceeds its vertical one, e.g. 10
 * by 4 counts, while 4 by 10 or equal distances do not.
 */
package com.dorratec.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureViewPager pager;

    HorizontalGestureListener(GestureViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) return true;
        return false;
    }
}
