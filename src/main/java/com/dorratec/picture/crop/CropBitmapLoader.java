/*
 * Main-thread Runnable that loads the picture for cropping by calling
 * PicCropActivity.createEnterListener.
 */
package com.dorratec.picture.crop;

class CropBitmapLoader implements Runnable {
    final PicCropActivity activity;

    CropBitmapLoader(PicCropActivity picCropActivity) {
        this.activity = picCropActivity;
    }

    @Override
    public void run() {
        this.activity.createEnterListener();
    }
}
