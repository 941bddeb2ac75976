/*
 * Serves as the AutoFocusCallback that camera.autoFocus requires for a tap-to-focus run on the
 * surface view.
 */
package com.dorratec.photofilter;

import android.hardware.Camera;

class FocusCallbackAdapter implements Camera.AutoFocusCallback {
    final CameraSurfaceView owner;

    FocusCallbackAdapter(final CameraSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {
        // focus result is not used
    }

}
