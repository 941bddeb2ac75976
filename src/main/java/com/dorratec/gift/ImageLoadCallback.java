/*
 * Finishes a goods cell once Fresco settles its icon: on success or failure alike it sets
 * clickability, makes the icon opaque and hides the spinner. On failure the hierarchy shows its
 * failure image.
 */
package com.dorratec.gift;

import android.graphics.drawable.Animatable;
import android.view.View;

class ImageLoadCallback extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    final GoodsItemView itemView;

    ImageLoadCallback(GoodsItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        this.updateClickable();
        this.itemView.iconView.setAlpha(255);
        this.itemView.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        this.updateClickable();
        this.itemView.iconView.setAlpha(255);
        this.itemView.loadingBar.setVisibility(View.GONE);
    }

    private void updateClickable() {
        // Only a cell bound as enabled has alpha exactly 1.0f; a blocked one at 0.4f stays
        // unclickable.
        if (this.itemView.getAlpha() == 1.0f) {
            this.itemView.setClickable(true);
        } else {
            this.itemView.setClickable(false);
        }
    }
}
