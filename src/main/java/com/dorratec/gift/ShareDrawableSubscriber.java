package com.dorratec.gift;

import android.graphics.Bitmap;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.c.DataSource;
import com.facebook.c.DataSubscriber;
import com.facebook.common.i.CloseableReference;
import com.facebook.imagepipeline.h.CloseableImage;
import com.facebook.imagepipeline.h.CloseableStaticBitmap;
import com.spa.dorratec.R;

class ShareDrawableSubscriber implements
        DataSubscriber<CloseableReference<CloseableImage>> {
    final ShareDrawableLoadCallback outer;
    ShareDrawableSubscriber(ShareDrawableLoadCallback outer){
        this.outer = outer;
    }

    /**
     * The background is scaled so its longer side equals share_gift_drawable_icon_bkg_size. The
     * gift icon and tips come unchanged from outer.
     */
    @Override
    public void a_(DataSource<CloseableReference<CloseableImage>> f) {
        CloseableReference<CloseableImage> result = f.g();
        CloseableImage image = result.a();
        if (image instanceof CloseableStaticBitmap){
            CloseableStaticBitmap bitmapImage = (CloseableStaticBitmap)image;
            Bitmap bitmap = bitmapImage.f();
            Bitmap scaledBitmap = GiftShareDrawable.scaleBitmap(
                    bitmap,
                    ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_icon_bkg_size));
            outer.onDrawablesLoaded(outer.bitmap, scaledBitmap, outer.tipsText);
        }
    }

    /**
     * b and c pass a null background, which onDrawablesLoaded replaces with the default
     * background.
     */
    @Override
    public void b(DataSource<CloseableReference<CloseableImage>> dataSource) {
        outer.onDrawablesLoaded(outer.bitmap, null, outer.tipsText);
    }

    @Override
    public void c(DataSource<CloseableReference<CloseableImage>> dataSource) {
        outer.onDrawablesLoaded(outer.bitmap, null, outer.tipsText);
    }

    @Override
    public void d(DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
