/*
 * Pager adapter over a public list of views: each page's key object is its view, added to the
 * container when shown and removed when destroyed, so isViewFromObject is an identity check.
 */
package com.dorratec.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter
{
    /** 存放View集合 */
    public ArrayList<View>    views = new ArrayList<View>();

    /** 把指定位置的视图加入容器并返回 */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A view that already has a parent makes addView throw, so each view may sit in one
        // container only.
        container.addView(views.get(position));
        return views.get(position);
    }

    /** 从容器中移除视图 */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /** 判断视图与对象是否对应 */
    @Override
    public boolean isViewFromObject(View v, Object obj)
    {
        return v == obj;
    }

    /** 视图数量 */
    @Override
    public int getCount()
    {
        return views.size();
    }
}
