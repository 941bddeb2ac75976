/*
 * Hosts the crop screen: reads the picture path and an optional fixed AspectRatio from the intent,
 * shows PhotoCropView with cropping off, and decodes the picture on a later main-thread turn. The
 * center title button starts CropSaveTask in the background, and its posted handlers either finish
 * the activity or show a failure dialog. croppedPath is the shared result, which onFinishInternal
 * returns when the activity finishes.
 */
package com.dorratec.picture.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.common.BitmapUtils;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.CustomDialog;
import com.spa.dorratec.R;

public class PicCropActivity extends BaseActivity {
    PhotoCropView cropView = null;
    private String cropPicPath = null;
    /**
     * Written either by the small-picture branch on the main thread or by CropSaveTask on a worker
     * thread.
     */
    String croppedPath = null;
    /**
     * Holds the dialog shown last, progress or failure, so the posted handlers dismiss the current
     * one.
     */
    CustomDialog cropDialog = null;

    @Override
    protected void initContent(Bundle bundle) {
        PhotoCropView.AspectRatio aspectRatio = null;
        this.pageId = new PageIdBuilder().setPageId(30064).setCode(45).build();
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            this.cropPicPath = bundle2.getString("bundle_crope_pic_path", "");
            aspectRatio = (PhotoCropView.AspectRatio) bundle2.getParcelable("bundle_fixed_aspect_ratio");
        }
        this.cropView = new PhotoCropView(this, null, aspectRatio);
        this.cropView.setBackgroundResource(R.color.black);
        setContentView(this.cropView);
        this.cropView.setCropEnabled(false);
        setTitleBarColors(R.string.cancel, R.string.edit, R.string.done);
        this.transitionType = 2;
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // A zero delay still defers decoding to a later main-thread turn, after this setup
        // returns.
        MainHandler.postDelayed(new CropBitmapLoader(this), 0L);
    }

    final void clearContent() {
        this.cropDialog = DialogFactory.createOkDialog(this, R.string.verify_choose_pic_fail_dilog_title, R.string.moment_crop_image_fail_dialog_msg, null);
        this.cropDialog.setOnDismissListener(new DismissFinishListener(this));
        this.cropDialog.show();
    }

    final void createEnterListener() {
        // The 70-pixel check below applies to this bitmap, scaled against the screen width, not to
        // the file's own size.
        Bitmap bitmap = BitmapUtils.decodeBitmapScaled(this.cropPicPath, ScreenUtils.getScreenWidth());
        if (bitmap == null) {
            clearContent();
        } else if (bitmap.getWidth() < 70 && bitmap.getHeight() < 70) {
            // Very small pictures are returned as they are, without cropping.
            this.croppedPath = this.cropPicPath;
            finish();
        } else {
            // If the rotated copy cannot be allocated, the error is logged and the unrotated
            // bitmap is kept.
            int readExifRotation = BitmapUtils.readExifRotation(this.cropPicPath);
            if (readExifRotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) readExifRotation);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                    Logger2.logException(e);
                }
            }
        }
        this.cropView.setCropEnabled(true);
        this.cropView.setCropBitmap(bitmap);
        UiUtils.addSafeGlobalLayoutListener(this.cropView, new LayoutReadyListener(this));
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem titleBarItem) {
        finish();
        return true;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem titleBarItem) {
        // The progress dialog is shown before the task is submitted, so it exists when a handler
        // dismisses it.
        this.cropDialog = DialogFactory.createCancelableDialog(this, -1, null);
        this.cropDialog.show();
        RunnableExecutor.getInstance().submit(new CropSaveTask(this));
        return true;
    }

    @Override
    protected void onFinishInternal() {
        super.onFinishInternal();
        if (!TextUtils.isEmpty(this.croppedPath)) {
            Intent intent = new Intent();
            intent.putExtra("bundle_croped_pic_path", this.croppedPath);
            // -1 is Activity.RESULT_OK. Nothing is set when croppedPath is empty, and the output
            // key differs from the input key.
            setResult(-1, intent);
        }
    }
}
