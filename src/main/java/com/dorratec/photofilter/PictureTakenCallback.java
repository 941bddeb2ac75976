/*
 * Receives the JPEG bytes from the takePicture call started by the shoot button and passes them to
 * the preview layout's controller when one is set.
 */
package com.dorratec.photofilter;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {
    final CameraPreviewLayout owner;

    PictureTakenCallback(final CameraPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {
        if (owner.controller != null) {
            owner.controller.onPictureTaken(data, camera);
        }
    }
}
