/*
 * Blurs a captured head bitmap off the main thread with the Blurry library and hands the result to
 * BlurHeadApplyTask through MainHandler. The source head path travels with it, so the apply step
 * can discard a result whose card is no longer on top.
 */
package com.dorratec.recommend.cards;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;

import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

import java.lang.ref.WeakReference;

class BlurHeadTask implements Runnable {
    final RecommendPlayingView owner;
    String headPath;
    private Bitmap headBitmap;
    private BlurFactor blurOptions;
    /**
     * Weak, so a pending blur does not keep the backdrop view alive; the apply step skips the
     * update once the reference is cleared.
     */
    WeakReference<ImageView> headViewRef;

    public BlurHeadTask(RecommendPlayingView playingView, String srcHeadPath, Bitmap srcHeadBitmap, BlurFactor opt, ImageView targetHeadView) {
        owner = playingView;
        headPath = srcHeadPath;
        headBitmap = srcHeadBitmap;
        blurOptions = opt;
        headViewRef = new WeakReference<>(targetHeadView);
    }

    @Override
    public void run() {
        try {
            Bitmap blurredBitmap = Blur.of(owner.getContext(), headBitmap, blurOptions);
            MainHandler.post(new BlurHeadApplyTask(this, blurredBitmap));
        } catch (Exception e) {
            Logger2.exception(e);
            Logger2.error("Blur Head Error");
        }

    }
}
