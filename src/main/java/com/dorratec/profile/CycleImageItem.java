/*
 * Wraps one SimpleDraweeView as a pager page and returns it from getImageView, which
 * CyclePagerAdapter reads to track the image currently shown.
 */
package com.dorratec.profile;

import com.facebook.drawee.view.SimpleDraweeView;

class CycleImageItem extends PagerItemView
{

    public CycleImageItem(CycleImageViewPager cycleimageviewpager, SimpleDraweeView simpledraweeview)
    {
        super(cycleimageviewpager, simpledraweeview);
        image = null;
        pager3 = cycleimageviewpager;
        image = simpledraweeview;
    }

    @Override
    public SimpleDraweeView getImageView()
    {
        return image;
    }

    private SimpleDraweeView image;
    final CycleImageViewPager pager3;
}
