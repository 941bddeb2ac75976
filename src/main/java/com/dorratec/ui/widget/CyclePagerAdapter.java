/*
 * Feeds a fixed list of views to a pager as an endless loop. With more than one view the count is
 * Integer.MAX_VALUE and every position wraps onto the list by modulo, so the same view objects are
 * attached again and again as the user scrolls.
 */
package com.dorratec.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//关于pager的adapter  
public class CyclePagerAdapter extends PagerAdapter {
    private List<View> views;
    final CycleViewPager pager;

    public CyclePagerAdapter(CycleViewPager pInstance, List<View> pViews) {
        pager = pInstance;
        this.views = pViews;
    }

    /**
     * Nothing is removed here; instantiateItem detaches a view from its old parent before it is
     * added again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        int count = views.size();
        // One view gives a count of 1 and an empty list gives 0, so only two or more views loop.
        return  count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View image = null;
        if (views.isEmpty()) {
            return null;
        }else {
            // E.g. with 3 views, position 7 maps to index 1.
            image = views.get(position % views.size());
            // A single view is added once and then left in place while it still has a parent.
            if (views.size() == 1) {
                if (image.getParent() == null) {
                    view.addView(image, 0);
                }
            }else {
                // A view can have only one parent, so with several views it is taken out of
                // wherever it sits before being inserted at index 0.
                ViewGroup vp = (ViewGroup) image.getParent();
                if (vp != null) {
                    vp.removeView(image);
                }
                view.addView(image, 0);
            }
            return image;
        }
    }
}
