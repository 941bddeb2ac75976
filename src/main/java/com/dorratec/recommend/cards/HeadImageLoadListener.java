package com.dorratec.recommend.cards;

import android.graphics.drawable.Animatable;

class HeadImageLoadListener extends com.facebook.drawee.c.g<com.facebook.imagepipeline.h.f> {

    final RecommendPlayingView owner;

    HeadImageLoadListener(RecommendPlayingView v) {
        owner = v;
    }

    /**
     * Blurs the top card head again, then runs the parent implementation.
     */
    @Override
    public void a(String id, com.facebook.imagepipeline.h.f imageInfo,
                  Animatable anim) {
        owner.blurTopCardHead();
        super.a(id, imageInfo, anim);
    }
}
