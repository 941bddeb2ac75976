/*
 * Turns each pinch scale step from the surface view's gesture detector into one zoom step on the
 * view's camera.
 */
package com.dorratec.photofilter;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CameraSurfaceView view;

    ZoomScaleListener(final CameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();
        // The cast truncates the factor. A spreading step like 1.04 gives 1 (zoom in), and a
        // closing step like 0.97 gives 0 (zoom out).
        view.zoomDirection = (int) scaleFactor;

        Camera.Parameters params = view.camera.getParameters();
        view.applyZoom(params);

        return true;
    }
}
