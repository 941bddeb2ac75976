/*
 * A ViewPager that cycles endlessly through its pages. The real position is offset by imageCount ×
 * 1000, so the pager can scroll both ways for a long time, and getCurrentItem maps back with a
 * modulo. While autoChange is set, a CycleViewPagerAutoScrollTask is posted on the main handler
 * every interval ms. A touch stops it and releasing the touch restarts it, and detaching and
 * reattaching the view pauses and resumes it. The helper adapter, page listener and auto-scroll
 * task share the package-visible fields.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlerex.common.MainHandler;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends ViewPager {
    private ArrayList<View> views = new ArrayList<View>();
    protected int imageCount = 0;
    ImageIndicator indicator = null;
    PageSelectedListener pagerListener = null;

    private boolean autoChange = false;
    Runnable autoChangeTask = null;
    /**
     * The interval is in milliseconds, and a change applies from the next scheduled step.
     */
    private long interval = 8000;
    private boolean resumeAutoChange = false;

    public CycleViewPager(Context context) {
        this(context, false);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleViewPager(Context context, boolean autoChange) {
        super(context);

        this.autoChange = autoChange;
    }

    public void setAutoChangeInterval(long time) {
        interval = time;
    }

    public void setIsAutoChange(boolean change) {
        autoChange = change;
    }


    boolean touching = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down the pending auto-step is cancelled so the page does not move under the
        // finger. The listener is told true on press and false on release or cancel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            stopAutoChange();
            if (pagerListener != null) {
                pagerListener.onVisibilityChanged(true);
            }

        }

        if (MotionEvent.ACTION_UP == ev.getAction() ||
                MotionEvent.ACTION_CANCEL == ev.getAction()) {
            touching = false;

            startAutoChange();
            if (pagerListener != null) {
                pagerListener.onVisibilityChanged(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The views list keeps a copy, while the adapter receives the list as passed, or the empty
     * copy when none is passed.
     */
    public void setViews(List<View> childViews, int imageCount, int currentItem) {
        views.clear();
        removeAllViews();
        this.imageCount = imageCount;

        if (childViews != null) {
            views.addAll(childViews);
        }

        // The adapter and page listener are rebuilt on every call, so page state always follows
        // the new list.
        setAdapter(new CyclePagerAdapter(this, childViews != null ? childViews : views));
        setOnPageChangeListener(new CyclePageListener(this));

        // The jump to the starting page happens only with two or more views.
        if (childViews != null && childViews.size() > 1) {
            this.setCurrentItem(currentItem, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // With imageCount 3, item 1 becomes pager position 3001. This leaves 3000 pages of room on
        // the left before index 0.
        super.setCurrentItem(imageCount * 1000 + item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(imageCount * 1000 + item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // This maps the offset position back into 0..imageCount-1, for example 3001 % 3 = 1. It
        // returns 0 when no images are set, which avoids a modulo by zero.
        return imageCount == 0 ? 0: super.getCurrentItem() % imageCount;
    }

    public void setIndicator(ImageIndicator indicator) {
        this.indicator = indicator;
        if (this.indicator != null) {
            indicator.updateIndicators(imageCount, imageCount == 0 ? 0 : this.getCurrentItem() % imageCount);
        }
    }

    final void stopAutoChange() {
        if (autoChangeTask != null) {
            MainHandler.getHandler().removeCallbacks(autoChangeTask);
            // The field is nulled so that onDetachedFromWindow can tell whether a step was
            // pending.
            autoChangeTask = null;
        }
    }

    final void startAutoChange() {
        if (autoChange) {
            autoChangeTask = new CycleViewPagerAutoScrollTask(this);
            // The task is posted once with a delay.
            MainHandler.postDelayed(autoChangeTask, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAutoChange) {
            resumeAutoChange = false;
            startAutoChange();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending state is recorded before stopping, so onAttachedToWindow restarts
        // auto-scroll only if it was running.
        resumeAutoChange = autoChangeTask != null;
        stopAutoChange();
        super.onDetachedFromWindow();
    }

    public void setOnPagerChangedListener(PageSelectedListener listener) {
        pagerListener = listener;
    }

    public int getImageCount() {
        return imageCount;
    }
}
