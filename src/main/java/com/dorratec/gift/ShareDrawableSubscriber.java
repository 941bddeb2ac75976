/*
 * Receives the decoded background image, scales it so its longer side equals the background-size
 * dimension, and reports it together with the stored gift icon and tips to
 * ShareDrawableLoadCallback.
 */
package com.dorratec.gift;

import android.graphics.Bitmap;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.spa.dorratec.R;

class ShareDrawableSubscriber implements
        DataSubscriber<CloseableReference<CloseableImage>> {
    final ShareDrawableLoadCallback outer;
    ShareDrawableSubscriber(ShareDrawableLoadCallback outer){
        this.outer = outer;
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> f) {
        CloseableReference<CloseableImage> result = f.getResult();
        CloseableImage image = result.get();
        // Only static bitmaps are scaled and reported in this method.
        if (image instanceof CloseableStaticBitmap){
            CloseableStaticBitmap bitmapImage = (CloseableStaticBitmap)image;
            Bitmap bitmap = bitmapImage.getUnderlyingBitmap();
            Bitmap scaledBitmap = GiftShareDrawable.scaleBitmap(
                    bitmap,
                    ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_icon_bkg_size));
            outer.onDrawablesLoaded(outer.bitmap, scaledBitmap, outer.tipsText);
        }
        // Closed after the scaled bitmap has been produced, releasing the pipeline reference.
        CloseableReference.closeSafely(result);
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Failure and cancellation still finish the card, with onDrawablesLoaded substituting the
        // default background.
        outer.onDrawablesLoaded(outer.bitmap, null, outer.tipsText);
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        outer.onDrawablesLoaded(outer.bitmap, null, outer.tipsText);
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
