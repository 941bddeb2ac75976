/*
 * Receives the decoded gift icon for GiftShareLoadCallback, scales it so its longer side equals
 * the icon-size dimension, and reports it through onBitmapLoaded. Non-static images, failure and
 * cancellation all report null, which onBitmapLoaded replaces with the default gift icon. In every
 * case the load then continues to the background stage.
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

class GiftShareBitmapSubscriber implements
        DataSubscriber<CloseableReference<CloseableImage>> {
    final GiftShareLoadCallback outer;
    GiftShareBitmapSubscriber(GiftShareLoadCallback outer){
        this.outer = outer;
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> f) {
        CloseableReference<CloseableImage> result = f.getResult();
        CloseableImage image = result.get();
        // Only static bitmaps can be scaled; animated or other image kinds take the null branch.
        if (image instanceof CloseableStaticBitmap){
            CloseableStaticBitmap bitmapImage = (CloseableStaticBitmap)image;
            Bitmap bitmap = bitmapImage.getUnderlyingBitmap();
            Bitmap scaledBitmap = GiftShareDrawable.scaleBitmap(
                    bitmap,
                    ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_icon_size));
            outer.onBitmapLoaded(scaledBitmap);
        }
        else{
            outer.onBitmapLoaded(null);
        }
        // Closed after the scaled bitmap has been produced, releasing the pipeline reference in
        // both branches.
        CloseableReference.closeSafely(result);
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Failure still reports, so the share drawable is still built, using the default icon.
        outer.onBitmapLoaded(null);
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        outer.onBitmapLoaded(null);
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
