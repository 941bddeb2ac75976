/*
 * Fresco controller listener that reblurs the top card head whenever a card image finishes
 * loading, so the backdrop is rebuilt from the newly shown picture.
 */
package com.dorratec.recommend.cards;

import android.graphics.drawable.Animatable;

class HeadImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

    final RecommendPlayingView owner;

    HeadImageLoadListener(RecommendPlayingView v) {
        owner = v;
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo,
                  Animatable anim) {
        owner.blurTopCardHead();
        super.onFinalImageSet(id, imageInfo, anim);
    }
}
