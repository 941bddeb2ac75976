/*
 * Switches between a live camera preview and a confirm screen for the captured photo inside one
 * frame. Each child is created on first use and then only hidden or shown, and showing one hides
 * the other. The preview layout reports shots, cancel and a dismissed error dialog through
 * CameraController. The confirm screen reports through ConfirmListenerAdapter. The container
 * forwards the outcomes to its CameraEventListener.
 */
package com.dorratec.photofilter;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;

public class CameraContainerView extends FrameLayout implements CameraController {

    private CameraPreviewLayout previewView = null;
    private PhotoConfirmView photoConfirmView = null;
    CameraEventListener listener = null;

    public CameraContainerView(final Context context, final CameraEventListener listener) {
        super(context);
        this.listener = listener;
        showPreview();
    }

    @Override
    public void onDismissed() {
        if (listener != null) {
            listener.clearContent();
        }
    }

    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {
        // showConfirm runs before the data is set because it creates the confirm view on first
        // use.
        showConfirm();
        photoConfirmView.setShowPicData(data);
    }

    /**
     * Returns true when back leaves the confirm screen for the preview. Otherwise it releases the
     * camera and returns false so the caller can finish.
     */
    public boolean consumeBack() {
        if (photoConfirmView != null && photoConfirmView.getVisibility() == View.VISIBLE) {
            showPreview();
            return true;
        } else {
            previewView.releaseCamera();
        }

        return false;
    }

    /**
     * Package-private so ConfirmListenerAdapter can call it for a retake. Changing the preview
     * layout's visibility also starts or stops its preview through that layout's setVisibility
     * override.
     */
    final void showPreview() {
        if (previewView == null) {
            previewView = new CameraPreviewLayout(getContext(), this);
            addView(previewView);
        } else if (previewView.getVisibility() != View.VISIBLE) {
            previewView.setVisibility(View.VISIBLE);
        }

        if (photoConfirmView != null) {
            photoConfirmView.setVisibility(View.GONE);
        }
    }

    private void showConfirm() {
        if (photoConfirmView == null) {
            photoConfirmView =
                new PhotoConfirmView(getContext(), new ConfirmListenerAdapter(this));
            addView(photoConfirmView);
        }

        photoConfirmView.setVisibility(View.VISIBLE);
        if (previewView != null) {
            previewView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.createEnterListener();
        }
    }

    /**
     * Left empty on purpose: the shoot click calls takePicture right after this returns.
     */
    @Override
    public void onConfirm() {

    }

    public void releaseCamera() {
        if (previewView != null) {
            previewView.releaseCamera();
        }
    }
}
