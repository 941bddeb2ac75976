/*
 * Auto-cycling banner pager built from moment records. Each record becomes a centre-cropped image
 * with a default placeholder and a click handler. setData hands the views to CycleViewPager and
 * keeps the current page index. Clicks reach the listener set by setOnBannerViewClickListener
 * through BannerItemClickListener.
 */
package com.dorratec.moment;

import android.content.Context;
import android.view.View;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.widget.CycleViewPager;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class MomentsBannerView extends CycleViewPager
{

    /**
     * Computed once when the class loads as 40% of the screen width, e.g. 432 px on a 1080 px wide
     * screen.
     */
    public static final int bannerHeight = (int)(ScreenUtils.getScreenWidth() * 0.4D);
    BannerClickListener clickListener;
    private PageId pageId;

    public MomentsBannerView(Context context, PageId pageid)
    {
        super(context, true);
        clickListener = null;
        pageId = PageId.orDefault(null);
        // Pages advance every 5000 ms, that is every 5 s.
        setAutoChangeInterval(5000L);
        pageId = PageId.orDefault(pageid);
    }

    private View createBannerItem(MomentRecord momentrecord)
    {
        SimpleDraweeView simpledraweeview = new SimpleDraweeView(getContext());
        simpledraweeview.setHierarchy((new GenericDraweeHierarchyBuilder(getResources())).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(getResources().getDrawable(R.drawable.moments_banner_default_image), ScalingUtils.ScaleType.CENTER_CROP).build());
        simpledraweeview.setOnClickListener(new BannerItemClickListener(this, momentrecord));
        simpledraweeview.setImageURI(ValueUtils.toUri(momentrecord.getImageUrl()));
        return simpledraweeview;
    }

    public void setData(List<MomentRecord> list)
    {
        int i = 0;
        List<View> arraylist = new ArrayList<>();
        if (ValueUtils.isNotEmpty(list))
        {
            int k = list.size();
            for (int l = 0; l < k; l++)
            {
                arraylist.add(createBannerItem(list.get(l)));
            }

        }
        // With exactly two banners, the views are added a second time
        if (arraylist.size() == 2)
        {
            // The loop walks the input list again, so four views exist while 2 is passed as the
            // count.
            int j = list.size();
            while (i < j) 
            {
                arraylist.add(createBannerItem(list.get(i)));
                i++;
            }
            setViews(arraylist, 2, getCurrentItem());
            return;
        } else
        {
            // Any other count is passed unchanged; an empty or null list gives no views.
            setViews(arraylist, arraylist.size(), getCurrentItem());
            return;
        }
    }

    public void setOnBannerViewClickListener(BannerClickListener bannerclicklistener)
    {
        clickListener = bannerclicklistener;
    }
}
