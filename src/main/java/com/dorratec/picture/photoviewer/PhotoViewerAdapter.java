/*
 * Supplies one zoomable PhotoDraweeView per photo URI in the pager's PhotoViewerData, building a
 * Fresco controller for each and removing the view when the pager drops the page. The page object
 * handed back to ViewPager is the view itself.
 */
package com.dorratec.picture.photoviewer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoViewerAdapter extends PagerAdapter {
    final PhotoViewerViewPager pager;

    public PhotoViewerAdapter(PhotoViewerViewPager photoViewerViewPager) {
        this.pager = photoViewerViewPager;
    }

    @Override
    public int getCount() {
        return ValueUtils.sizeOf(this.pager.data.photos);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Because instantiateItem returns the view as the page key, a page matches only its own
        // view.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PhotoDraweeView photoDraweeView = new PhotoDraweeView(viewGroup.getContext());
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(ValueUtils.toUri(this.pager.data.photos.get(i)));
        builder.setOldController(photoDraweeView.getController());
        builder.setControllerListener(new ImageLoadListener(this, photoDraweeView));
        photoDraweeView.setController(builder.build());
        try {
            // The -1, -1 sizes make the view fill the pager. An exception from addView is only
            // printed, and the view is still returned.
            viewGroup.addView(photoDraweeView, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoDraweeView;
    }
}
