/*
 * Keeps a looping ViewPager in step with CycleImageViewPager. Every selected position, padding
 * pages included, goes to notifyPageSelected. When scrolling stops on an end page, the listener
 * swaps it without animation for the matching inner page.
 */
package com.dorratec.profile;

import android.support.v4.view.ViewPager;

class CyclePageChangeListener
    implements ViewPager.OnPageChangeListener
{

    public CyclePageChangeListener(CycleImageViewPager cycleimageviewpager, ViewPager viewpager)
    {
        super();
        pager = cycleimageviewpager;
        viewPager = viewpager;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
        // State 0 is ViewPager's idle state, so the jump waits until a drag or fling has settled.
        if(i == 0)
        {
            // On idle, jump from the padding page at either end to the matching real page
            int j = pager.imageViews.size();
            int k = viewPager.getCurrentItem();
            // Example with 5 entries: page 0 goes to 3, page 4 goes to 1, and pages 1 to 3 stay
            // where they are.
            int l;
            if(k == 0)
                l = j - 2;
            else
            if(k == j - 1)
                l = 1;
            else
                l = k;
            if(k != l)
                viewPager.setCurrentItem(l, false);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        pager.notifyPageSelected(i);
    }

    private ViewPager viewPager;
    final CycleImageViewPager pager;
}
