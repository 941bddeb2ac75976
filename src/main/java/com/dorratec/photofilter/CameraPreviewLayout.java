/*
 * Shows a portrait front-camera preview with a bottom bar holding cancel and shoot controls, and
 * owns the android.hardware.Camera object. surfaceCreated drives opening. The front camera is
 * found, opened if not already open, given a 90 degree display orientation and a preview size that
 * fits the measured width, bound to the surface holder and started. Visibility changes start and
 * stop the preview, and releaseCamera frees the device. The shoot button sends the JPEG bytes to
 * the CameraController through PictureTakenCallback. Open failures show an OK dialog whose
 * dismissal reaches the controller as onDismissed.
 */
package com.dorratec.photofilter;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.ui.SpaTextView;
import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

import java.lang.reflect.Method;
import java.util.List;

public class CameraPreviewLayout extends FrameLayout implements SurfaceHolder.Callback,
    OnClickListener {

    private FrameLayout bottomBar = null;
    private SpaTextView cancelButton = null;
    private Camera camera = null;
    /**
     * Measured width of this layout, updated in onMeasure. Because the preview is turned 90
     * degrees, it caps the preview height. While it is 0 (before a measure), no size fits and the
     * camera keeps its default.
     */
    private int viewWidth = 0;
    private CameraSurfaceView surfaceView = null;
    private ImageView shootButton = null; // button to take photo
    /**
     * Package-private so PictureTakenCallback and CameraPreviewDismissListener can reach it. It
     * may be null, so each use checks it first.
     */
    CameraController controller = null;
    private Dialog errorDialog = null;

    public CameraPreviewLayout(final Context context, final CameraController controller) {
        super(context);

        this.controller = controller;
        initViews();
    }

    private void initViews() {
        initSurfaceAndBar();
        initCancelButton();
        initShootButton();
    }

    private void initSurfaceAndBar() {
        // surface
        surfaceView = new CameraSurfaceView(getContext());
        // This layout receives the surface callbacks, so the camera is opened only once the
        // surface has been created.
        surfaceView.getHolder().addCallback(this);
        // The surface's layout width and height may be enlarged later in setCameraPreviewSize so
        // the preview covers this layout.
        addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        // bottom button bar
        bottomBar = new FrameLayout(getContext());
        FrameLayout.LayoutParams barLP =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceHelper.getDimensionPixelSize(R.dimen.camera_view_bottom_btn_height),
                Gravity.BOTTOM);
        bottomBar.setBackgroundResource(R.color.black);
        // The bar is added after the surface, so the frame draws it on top of the preview's bottom
        // edge.
        addView(bottomBar, barLP);

    }

    private void initCancelButton() {
        // cancel
        cancelButton = new SpaTextView(getContext());
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(R.string.camera_view_take_photo_cancel_str);
        cancelButton.setTextColor(ResourceHelper.getColor(R.color.white));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            ResourceHelper.getDimensionPixelSize(R.dimen.camera_view_bottom_btn_text_size));
        FrameLayout.LayoutParams cancelLP =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancelLP.leftMargin =
            ResourceHelper.getDimensionPixelSize(R.dimen.camera_view_bottom_cancel_btn_left_margin);
        cancelButton.setOnClickListener(this);
        bottomBar.addView(cancelButton, cancelLP);
    }

    private void initShootButton() {
        // shoot
        shootButton = new ImageView(getContext());
        shootButton.setImageResource(R.drawable.camera_take_photo_ok);
        shootButton.setScaleType(ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams shootLP =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        shootButton.setOnClickListener(this);
        bottomBar.addView(shootButton, shootLP);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        openCamera();
    }

    private void openCamera() {
        try {
            int frontCameraId = findFrontCameraId();
            // With no front camera, only the error dialog is shown and no device is opened.
            if (frontCameraId == -1) {
                showErrorDialog(R.string.note,
                    R.string.camera_view_no_front_facing_camera_error_dialgo_msg);
                return;
            }
            // An already open camera is reused, so a repeated surfaceCreated does not open the
            // device twice.
            if (camera == null) {
                camera = Camera.open(frontCameraId);
            }
            // Orientation and sizes are set before the surface is bound and the preview starts.
            configureCamera();

            camera.setPreviewDisplay(surfaceView.getHolder());
            startPreview();
        } catch (Exception e) {
            // Any failure while opening, configuring or binding shows the error dialog and frees
            // whatever camera was opened.
            showErrorDialog(R.string.note, R.string.camera_view_open_camera_error_dialgo_msg);
            releaseCamera();
            Logger2.error(e);
        }
    }

    /**
     * Parameters are read, changed and written back in one setParameters call. Without a camera,
     * nothing happens.
     */
    private void configureCamera() {
        if (camera != null) {
            Parameters cameraParameters = camera.getParameters();
            applyOrientation(cameraParameters, camera);
            setCameraPreviewSize(cameraParameters);

            camera.setParameters(cameraParameters);
        }
    }

    /**
     * Picks the supported preview size with the largest height not above viewWidth, because
     * heights run across the portrait screen. On equal heights the first one listed wins. Example:
     * with viewWidth 720 and sizes 1920x1080, 1280x720 and 640x480, 1080 is too tall, so 1280x720
     * is chosen.
     */
    private void setCameraPreviewSize(final Parameters cameraParameters) {
        List<Size> previewSizes = cameraParameters.getSupportedPreviewSizes();

        // With one supported size or none, nothing is changed.
        if (previewSizes.size() > 1) {
            int previewWidth = 0;
            int previewHeight = 0;

            for (Size size : previewSizes) {
                if (size.height > previewHeight && size.height <= viewWidth) {
                    previewHeight = size.height;
                    previewWidth = size.width;
                }
            }

            // No size fits, for example before the first measure, so the defaults stay.
            if (previewWidth == 0 || previewHeight == 0) {
                return;
            }

            cameraParameters.setPreviewSize(previewWidth, previewHeight);

            // If the preview is smaller than this layout in either direction, the surface is
            // scaled by the larger of the two ratios so it covers both sides while keeping the
            // preview's shape. Example: a 1280x720 preview on a 1080x2160 surface gives scaleX 1.5
            // and scaleY 1.6875, so the surface becomes 1215x2160.
            if (previewHeight < getWidth() || previewWidth < getHeight()) {
                float scaleX = (float) surfaceView.getWidth() / previewHeight;
                float scaleY = (float) surfaceView.getHeight() / previewWidth;
                float scale = Math.max(scaleX, scaleY);
                surfaceView.getLayoutParams().width = (int) (previewHeight * scale);
                surfaceView.getLayoutParams().height = (int) (previewWidth * scale);
            }

            // Set picture size
            boolean pictureSizeSet = false;
            List<Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
            for (Size size : pictureSizes) {
                if (size.height == previewHeight) {
                    cameraParameters.setPictureSize(size.width, size.height);
                    pictureSizeSet = true;
                    break;
                }
            }
            if (!pictureSizeSet) {
                // With no match, the middle entry of the supported list is used, for example index
                // 2 of 5.
                Size size = pictureSizes.get(pictureSizes.size() / 2);
                cameraParameters.setPictureSize(size.width, size.height);
            }
            // The surface's layout params were changed in place, so a new layout pass is needed to
            // apply them.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
    }

    /**
     * The dialog is kept so onDetachedFromWindow can dismiss it.
     */
    private void showErrorDialog(final int title, final int msg) {
        errorDialog =
            DialogFactory.createOkDialog(getContext(), title, msg, null);
        errorDialog.setOnDismissListener(new CameraPreviewDismissListener(this));
        errorDialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (errorDialog != null) {
            // If the dialog is still showing, dismissing it here also reports onDismissed to the
            // controller through its dismiss listener.
            errorDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the index of the first front-facing camera, or -1 if there is none. One CameraInfo
     * is reused for every query.
     */
    private int findFrontCameraId() {
        CameraInfo info = new CameraInfo();
        int totalCameraCount = Camera.getNumberOfCameras();

        for (int i = 0; i < totalCameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;

    }

    private void applyOrientation(final Parameters params, final Camera camera) {
        final int displayOrientation = 90;
        // Build.VERSION.SDK is the API level as a string. From level 8 the display orientation is
        // set through reflection; below that, only the picture rotation parameter is set.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            invokeSetDisplayOrientation(camera, displayOrientation);
        } else {
            params.setRotation(displayOrientation);
        }
    }

    /**
     * Looks up setDisplayOrientation(int) by reflection and calls it. Any failure is only logged,
     * and the preview is not turned.
     */
    private void invokeSetDisplayOrientation(final Camera camera, final int displayOrientation) {

        try {
            Method downPolymorphic =
                camera.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });
            if (downPolymorphic != null) {
                downPolymorphic.invoke(camera, new Object[] { displayOrientation });
            }
        } catch (Exception e1) {
            Logger2.error("Came_e", "image error");
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width,
                               final int height) {

    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

    }

    public void stopPreview() {
        camera.stopPreview();
        // Also takes the camera away from the surface view, so tap-to-focus stops using it.
        surfaceView.setCamera(null);
    }

    /**
     * Does nothing without an open camera. Once started, the surface view gets the camera so it
     * can read zoom support and handle focus taps.
     */
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
            surfaceView.setCamera(camera);
        }
    }

    /**
     * The container hides and shows this layout instead of removing it, so visibility drives the
     * preview. VISIBLE restarts the preview and re-enables the buttons disabled by a shot. GONE or
     * INVISIBLE stops it.
     */
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startPreview();
            shootButton.setClickable(true);
            cancelButton.setClickable(true);
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopPreview();
        }
    }

    /**
     * Stops the preview before release and clears the field, so a later openCamera opens the
     * device again. Does nothing when no camera is held.
     */
    public void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == shootButton) {
            // Both buttons stay disabled until the layout is made visible again, so no second
            // capture can start while one is pending.
            shootButton.setClickable(false);
            cancelButton.setClickable(false);

            if (controller != null) {
                controller.onConfirm();
            }
            // Only the JPEG callback is given. It forwards the bytes to the controller's
            // onPictureTaken.
            camera.takePicture(null, null, new PictureTakenCallback(this));
        } else if (v == cancelButton) {
            if (controller != null) {
                controller.onCancel();
                // The controller is told first, then the camera is freed; with no controller,
                // neither happens.
                releaseCamera();
            }
        }
    }
}
