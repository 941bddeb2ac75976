/*
 * Hosts a full-screen front-camera capture screen built from a CameraContainerView and returns the
 * chosen photo to the caller. The container reports through CameraEventListener. An accepted photo
 * is stored and the activity finishes, and onFinishInternal then puts its path into the result.
 * Cancel and a dismissed error dialog both finish without setting a result.
 */
package com.dorratec.photofilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.lorlerex.common.UiUtils;

import java.io.File;

public class CameraActivity extends BaseActivity implements CameraEventListener {

    private CameraContainerView cameraView = null;
    private File takenPhoto = null;

    @Override
    protected void initContent(final Bundle data) {
        pageId = new PageIdBuilder().setPageId(30037).setCode(63).build();

        UiUtils.setFullscreen(true,
            ActivityStackManager.getInstance().getTopActivity().getWindow());

        cameraView = new CameraContainerView(this, this);
        setContentView(cameraView);
        hideTitleBar();
        transitionType = 2;
    }

    @Override
    public void clearContent() {
        finish();
    }

    @Override
    public void createEnterListener() {
        finish();
    }

    /**
     * A result is set only after a photo was accepted. After cancel or back, the caller gets no OK
     * result.
     */
    @Override
    protected void onFinishInternal() {
        super.onFinishInternal();
        if (takenPhoto != null) {
            Intent data = new Intent();
            data.putExtra("budle_take_photo_path", takenPhoto.getAbsolutePath());
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first lets the container go from the confirm screen back to the preview. Only if it
        // does not consume the press does the activity finish.
        if (!cameraView.consumeBack()) {
            finish();
        }
    }

    @Override
    public void onPhotoAccepted(final File file) {
        takenPhoto = file;
        finish();
    }

    /**
     * Pausing frees the camera. The preview layout clears its camera field, so a later openCamera
     * opens the device again.
     */
    @Override
    protected void onPostPause() {
        cameraView.releaseCamera();
    }
}
