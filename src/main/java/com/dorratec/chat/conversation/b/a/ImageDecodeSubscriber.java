/*
 * Watches the second, full-size load started by ImageLoadSubscriber and records the result on the
 * owning item's ChatImageView: state 5 once the image is set, state 4 when loading fails.
 * ImageItemListener reacts to these same two values.
 */
package com.dorratec.chat.conversation.b.a;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageDecodeSubscriber extends BaseControllerListener<ImageInfo> {
    final ImageLoadSubscriber parent;

    ImageDecodeSubscriber(ImageLoadSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);

        parent.outerItem.imageContent.setCurrentState(5);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);

        parent.outerItem.imageContent.setCurrentState(4);
    }
}
