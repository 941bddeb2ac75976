/*
 * Runs off the main thread to crop and save the picture, then hands control back to the main
 * thread through one of two posted Runnables.
 */
package com.dorratec.picture.crop;

import android.graphics.Bitmap;

import com.lorlerex.common.FileUtils;
import com.lorlerex.common.MainHandler;
import com.lorlerex.session.user.UserManager;

import java.io.File;

class CropSaveTask implements Runnable {
    final PicCropActivity activity;

    CropSaveTask(PicCropActivity picCropActivity) {
        this.activity = picCropActivity;
    }

    @Override
    public void run() {
        Bitmap croppedImage = this.activity.cropView.getCroppedImage();
        if (croppedImage == null) {
            this.activity.croppedPath = null;
            MainHandler.post(new CropFailedHandler(this));
            return;
        }
        // A null file leaves croppedPath as it was, yet CropDoneHandler still runs, so the
        // activity finishes without a new path.
        File file = FileUtils.saveBitmap(croppedImage, UserManager.getInstance().getUin());
        if (file != null) {
            this.activity.croppedPath = file.getAbsolutePath();
        }
        MainHandler.post(new CropDoneHandler(this));
    }
}
