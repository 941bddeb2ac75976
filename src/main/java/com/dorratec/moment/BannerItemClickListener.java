/*
 * Click handler for one banner image that forwards that image's record to the banner view's
 * listener.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.utils.ImageLoader;

class BannerItemClickListener
    implements View.OnClickListener
{

    final MomentRecord item;
    final MomentsBannerView outer;

    BannerItemClickListener(final MomentsBannerView momentsbannerview, final MomentRecord momentrecord)
    {
        super();
        outer = momentsbannerview;
        item = momentrecord;
    }

    @Override
    public void onClick(View view)
    {
        // Taps do nothing while no listener is set or while the record's image is not yet in the
        // image cache.
        if (outer.clickListener != null && ImageLoader.isImageCached(item.getImageUrl()))
        {
            outer.clickListener.onBannerClick(item);
        }
    }
}
