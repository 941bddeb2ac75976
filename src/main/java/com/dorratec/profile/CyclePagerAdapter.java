/*
 * Serves a list of PagerItemView entries to a ViewPager. Each entry's own view is used as the page
 * key, and the adapter remembers the image of whichever page is primary.
 */
package com.dorratec.profile;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class CyclePagerAdapter extends PagerAdapter
{

    public CyclePagerAdapter(CycleImageViewPager cycleimageviewpager, List list)
    {
        super();
        currentImage = null;
        pager = cycleimageviewpager;
        items = list;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        View view = items.get(i).getView();
        viewgroup.addView(view);
        view.setTag(Integer.valueOf(i));
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
        super.setPrimaryItem(viewgroup, i, obj);
        // currentImage stays null until the ViewPager first sets a primary item.
        currentImage = items.get(i).getImageView();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public ImageView getCurrentImage()
    {
        return currentImage;
    }

    @Override
    public int getItemPosition(Object obj)
    {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the ViewPager destroy
        // and recreate every page.
        return -2;
    }

    private List<PagerItemView> items;
    private ImageView currentImage;
    final CycleImageViewPager pager;
}
