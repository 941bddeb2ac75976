/*
 * Forwards the dismissal of the preview layout's error dialog to the layout's controller as
 * onDismissed, when a controller is set, so the host can close after a camera error.
 */
package com.dorratec.photofilter;

import android.content.DialogInterface;

class CameraPreviewDismissListener implements DialogInterface.OnDismissListener {
    final CameraPreviewLayout owner;

    CameraPreviewDismissListener(final CameraPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (owner.controller != null) {
            owner.controller.onDismissed();
        }
    }
}
