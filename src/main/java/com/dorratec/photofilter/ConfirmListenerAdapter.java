/*
 * Relays the confirm screen's buttons to the container. Retake shows the live preview again. Use
 * passes the saved photo file to the container's event listener, if one is set.
 */
package com.dorratec.photofilter;

import java.io.File;

class ConfirmListenerAdapter implements PhotoConfirmListener {
    final CameraContainerView owner;

    ConfirmListenerAdapter(final CameraContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onRetake() {
        owner.showPreview();
    }

    @Override
    public void onUsePhoto(final File photoFile) {
        if (owner.listener != null) {
            owner.listener.onPhotoAccepted(photoFile);
        }
    }
}
