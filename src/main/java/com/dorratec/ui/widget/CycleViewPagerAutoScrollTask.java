/*
 * One auto-advance step: clears the pager's pending-task reference, then, unless the user is
 * touching, smooth-scrolls one page forward.
 */
package com.dorratec.ui.widget;

class CycleViewPagerAutoScrollTask implements Runnable
{
    final CycleViewPager pager;

    CycleViewPagerAutoScrollTask(CycleViewPager view)
    {
        this.pager = view;
    }

    @Override
    public void run()
    {
        pager.autoChangeTask = null;
        if (!pager.touching)
        {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }
}
