/*
 * Finishes PicCropActivity when the load or crop failure dialog is dismissed, so the user leaves
 * the screen however the dialog is closed.
 */
package com.dorratec.picture.crop;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final PicCropActivity activity;

    DismissFinishListener(PicCropActivity picCropActivity) {
        this.activity = picCropActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
