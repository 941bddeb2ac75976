/*
 * Callbacks from the camera container to its host: a photo file was accepted, or the capture
 * screen should end.
 */
package com.dorratec.photofilter;

import java.io.File;

public interface CameraEventListener {

    void onPhotoAccepted(File photoFile);

    void clearContent();

    void createEnterListener();
}
