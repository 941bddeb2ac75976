/*
 * Shows the camera preview and turns touches into focus and zoom. Each event goes to a
 * ScaleGestureDetector, whose ZoomScaleListener sets zoomDirection and calls applyZoom. When a
 * single finger lifts, auto-focus runs on a box around where it went down. A second finger cancels
 * any running auto-focus and blocks focus for the rest of that gesture. CameraPreviewLayout sets
 * the camera through setCamera and clears it when the preview stops.
 */
package com.dorratec.photofilter;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.Parameters;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class CameraSurfaceView extends SurfaceView {

    public static final String TAG = CameraSurfaceView.class.getSimpleName();
    Camera camera;
    private ScaleGestureDetector scaleDetector;
    private int maxZoom;
    private boolean zoomSupported;
    private boolean touching;
    private ArrayList<Area> focusAreas;
    private Area focusArea;
    private float touchX;
    private float touchY;
    private int activePointerId = -1;

    public CameraSurfaceView(final Context context) {
        super(context);
        init(context);
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        // One Area is reused. updateFocusRect rewrites its rectangle, and focusAreas holds only
        // this entry, at weight 1000.
        focusArea = new Area(new Rect(), 1000);
        focusAreas = new ArrayList<Area>();
        focusAreas.add(focusArea);
    }

    public int getViewWidth() {
        return this.getWidth();
    }

    public int getViewHeight() {
        return this.getHeight();
    }

    /**
     * Zoom support and the maximum zoom step are read for each non-null camera. maxZoom keeps its
     * old value when a new camera has no zoom.
     */
    public void setCamera(final Camera camera) {
        this.camera = camera;

        if (camera != null) {
            Parameters p = camera.getParameters();
            zoomSupported = p.isZoomSupported();

            if (zoomSupported) {
                maxZoom = p.getMaxZoom();
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The scale detector sees every event before the action handling below. Returning true
        // keeps the rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        int eventaction = event.getAction();
        switch (eventaction & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_MOVE:
                break;

            // A first finger down starts a possible tap and records its position for the focus
            // box.
            case MotionEvent.ACTION_DOWN:
                touching = true;
                touchX = event.getX();
                touchY = event.getY();
                activePointerId = event.getPointerId(0);
                break;

            // Focus runs on lift only if no second finger joined and a camera is attached. Moves
            // are ignored, so a drag still focuses at the down position.
            case MotionEvent.ACTION_UP:
                if (touching && camera != null) {
                    Parameters parameters = camera.getParameters();
                    startFocus(parameters);
                }
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;

            // A second finger means a pinch. Any running auto-focus is cancelled, and the lift
            // that ends the gesture will not start focus.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (camera != null) {
                    camera.cancelAutoFocus();
                }
                touching = false;
                break;
        }

        return true;
    }

    /**
     * Set from the truncated scale factor. Any value other than 0 or 1 leaves the zoom unchanged.
     */
    int zoomDirection = 1; // 0-out, 1-in

    /**
     * Moves one zoom step per call, kept within 0..maxZoom, and writes the parameters at once.
     * Example: at maxZoom, a zoom-in keeps maxZoom.
     */
    void applyZoom(final Parameters params) {
        int zoom = params.getZoom();

        if (zoomDirection == 1) {
            if (zoom < maxZoom) {
                zoom++;
            }
        } else if (zoomDirection == 0) {
            if (zoom > 0) {
                zoom--;
            }
        }

        params.setZoom(zoom);
        camera.setParameters(params);
    }

    /**
     * Auto-focuses the camera on the area around the last touch point.
     */
    private void startFocus(final Parameters parameters) {
        if (updateFocusRect(touchX, touchY)) {
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();

            if (supportedFocusModes != null
                && supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                Log.d(TAG, "" + focusAreas.size());
                // Focus areas are passed only when the device supports at least one. Otherwise
                // plain auto-focus still runs.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(focusAreas);
                }

                parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(new FocusCallbackAdapter(this));
            }
        }
    }

    /**
     * Maps the view point to driver coordinates (-1000..1000) of the mirrored front camera, whose
     * preview is turned 90 degrees (CameraPreviewLayout), and builds a 100x100 box around it. It
     * is accepted only if every edge lies within -1000..1000. Example: a driver point (100, 200)
     * gives left 50, top 150, right 150, bottom 250. A driver x of 980 gives right 1030, so no
     * focus happens.
     */
    private boolean updateFocusRect(final float x, final float y) {
        final int rectH = 50;
        // Example: in a 1080x1920 view, a touch at (270, 480) gives driverX 500 and driverY 500.
        float driverX = 1000f - y * 2000f / getViewHeight();
        float driverY = 1000f - x * 2000f / getViewWidth();
        int left = (int) (driverX - rectH);
        int right = (int) (driverX + rectH);
        int top = (int) (driverY - rectH);
        int bottom = (int) (driverY + rectH);

        if (-1000 <= left && left <= 1000 && -1000 <= right && right <= 1000 && -1000 <= top
            && top <= 1000 && -1000 <= bottom && bottom <= 1000) {
            focusArea.rect.set(left, top, right, bottom);

            return true;

        }

        return false;
    }

}
