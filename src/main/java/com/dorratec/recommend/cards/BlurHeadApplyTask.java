/*
 * Runs on the main thread once a background blur finishes, and puts the blurred bitmap on the
 * owner's backdrop head view.
 */
package com.dorratec.recommend.cards;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lorlerex.boot.ResourceHelper;

class BlurHeadApplyTask implements Runnable {

    final BlurHeadTask task;
    final Bitmap blurredBitmap;

    BlurHeadApplyTask(BlurHeadTask t, Bitmap bitmap) {
        task = t;
        blurredBitmap = bitmap;
    }

    @Override
    public void run() {
        RecommendCardViewItem topHeadView = task.owner.getPlayingTopCardView();
        // A path mismatch means the top card changed while the blur ran, so the stale result is
        // dropped. The same happens when the stack has no top card.
        if (topHeadView != null
                && topHeadView.getCurrentHeadPath().equals(
                task.headPath)) {
            ImageView topHead = task.headViewRef.get();
            if (topHead != null) {
                topHead.setImageDrawable(new BitmapDrawable(
                        ResourceHelper.getResources2(),
                        blurredBitmap));
            }
        }
    }
}
