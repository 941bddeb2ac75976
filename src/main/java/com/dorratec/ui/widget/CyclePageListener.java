/*
 * Drives a CycleViewPager after each page change: every selection stops its automatic advance and
 * restarts it only while no touch is in progress, then maps the endless page index back onto the
 * real image count for the indicator and the page listener.
 */
package com.dorratec.ui.widget;

import android.support.v4.view.ViewPager;

// pager滚动监听器
public class CyclePageListener
        implements ViewPager.OnPageChangeListener {
    final CycleViewPager pager;

    public CyclePageListener(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // Stopping before the conditional restart means a selection made during a touch leaves
        // automatic change off until something restarts it.
        pager.stopAutoChange();
        if (!pager.touching) {
            pager.startAutoChange();
        }

        if (pager.indicator != null) {
            pager.indicator.updateIndicators(pager.imageCount,
                    pager.imageCount == 0 ? 0 : pager.getCurrentItem() % pager.imageCount);
        }
        if (pager.pagerListener != null) {
            pager.pagerListener.onPageSelected(index % pager.imageCount);
        }
    }

}
