/*
 * Main-thread step after a crop is saved: dismisses the progress dialog and finishes the activity
 * so that it can return croppedPath.
 */
package com.dorratec.picture.crop;

class CropDoneHandler implements Runnable {
    final CropSaveTask task;

    CropDoneHandler(CropSaveTask cropSaveTask) {
        this.task = cropSaveTask;
    }

    @Override
    public void run() {
        this.task.activity.cropDialog.dismiss();
        this.task.activity.finish();
    }
}
