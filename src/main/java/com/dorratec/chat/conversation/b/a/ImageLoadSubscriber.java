/*
 * Watches the first, resized load started by ImageItemView.bind. When that image is set, it starts
 * the second load with the stored original URL. On failure it marks the item's image with state 4,
 * and the full-size load is not started.
 */
package com.dorratec.chat.conversation.b.a;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadSubscriber extends BaseControllerListener<ImageInfo> {
    final String url;
    final ImageItemView outerItem;

    ImageLoadSubscriber(ImageItemView outerItem, String originUrl) {
        this.outerItem = outerItem;
        this.url = originUrl;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        outerItem.loadImage(url, new ImageDecodeSubscriber(this));
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        outerItem.imageContent.setCurrentState(4);
    }
}
