/*
 * Receives the prefetched avatar started by AvatarLoadListener and keeps its bitmap on the
 * ChooseHeadView reached through owner.owner.
 */
package com.dorratec.register;

import android.graphics.Bitmap;

import com.dorratec.utils.ImageLoader;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final AvatarLoadListener owner;
    ImageDataSubscriber(AvatarLoadListener loadListener) {
        owner = loadListener;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> g) {
        Bitmap bmp = ImageLoader.getBitmapFromResult(g);
        owner.owner.facebookHeadBmp = bmp;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> g) {
        // A failed load sets the bitmap to null, so no bitmap from an earlier load stays on the
        // view.
        owner.owner.facebookHeadBmp = null;
    }
}
