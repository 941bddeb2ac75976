/*
 * Global-layout callback registered after setCropBitmap; it calls PhotoCropView.onLayoutReady when
 * the view tree reports a layout pass.
 */
package com.dorratec.picture.crop;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PicCropActivity activity;

    LayoutReadyListener(PicCropActivity picCropActivity) {
        this.activity = picCropActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.cropView.onLayoutReady();
    }
}
