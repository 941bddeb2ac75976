/*
 * Callbacks from the camera preview layout to its container: cancel, shoot, captured picture data
 * and a dismissed error dialog.
 */
package com.dorratec.photofilter;

import android.hardware.Camera;

public interface CameraController {

    void onCancel();

    void onConfirm();

    void onPictureTaken(byte[] data, Camera camera);

    void onDismissed();
}
