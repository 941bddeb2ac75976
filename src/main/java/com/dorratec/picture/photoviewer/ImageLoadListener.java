/*
 * Fresco controller listener attached to each page of the photo viewer. When the final image
 * arrives, it passes the image's pixel width and height to PhotoDraweeView.update, so the view
 * knows the real image size.
 */
package com.dorratec.picture.photoviewer;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    final PhotoViewerAdapter adapter;
    final PhotoDraweeView photoView;

    ImageLoadListener(PhotoViewerAdapter photoViewerAdapter, PhotoDraweeView photoDraweeView) {
        this.adapter = photoViewerAdapter;
        this.photoView = photoDraweeView;
    }

    @Override
    public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(str, imageInfo, animatable);
        // No size update is made when Fresco reports no image info.
        if (imageInfo != null) {
            this.photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
        }
    }
}
