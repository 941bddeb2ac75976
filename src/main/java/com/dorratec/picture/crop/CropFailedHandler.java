/*
 * Main-thread step when no cropped bitmap was produced: dismisses the progress dialog and shows
 * the failure dialog through clearContent.
 */
package com.dorratec.picture.crop;

class CropFailedHandler implements Runnable {
    final CropSaveTask task;

    CropFailedHandler(CropSaveTask cropSaveTask) {
        this.task = cropSaveTask;
    }

    @Override
    public void run() {
        this.task.activity.cropDialog.dismiss();
        this.task.activity.clearContent();
    }
}
