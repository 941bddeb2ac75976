/*
 * Shows a captured photo full screen with a bottom bar of retake and use buttons. setShowPicData
 * decodes the camera bytes, rotates them -90 degrees and displays the result. Use writes that
 * bitmap to a file through FileUtils.saveBitmap and hands the file to the PhotoConfirmListener,
 * while retake only notifies it. The view holds the bitmap and recycles it when detached from the
 * window.
 */
package com.dorratec.photofilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.FileUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.io.File;

public class PhotoConfirmView extends FrameLayout implements OnClickListener {

    private ImageView imageView = null;
    private SpaTextView retakeButton = null;
    private SpaTextView useButton = null;
    private PhotoConfirmListener listener = null;
    private Bitmap photo = null;

    public PhotoConfirmView(final Context context, final PhotoConfirmListener listener) {
        super(context);

        this.listener = listener;
        imageView = new ImageView(getContext());
        // CENTER_CROP fills the view with the photo and cuts off whatever overflows.
        imageView.setScaleType(ScaleType.CENTER_CROP);
        addView(imageView);

        buildButtons();
    }

    private void buildButtons() {
        // bottom button bar
        FrameLayout bottomBar = new FrameLayout(getContext());
        FrameLayout.LayoutParams barLP =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceHelper.getDimensionPixelSize(R.dimen.camera_view_bottom_btn_height),
                Gravity.BOTTOM);
        bottomBar.setBackgroundResource(R.color.black);
        addView(bottomBar, barLP);

        // retake
        retakeButton = createButton(R.string.camera_view_take_photo_retake_str);
        FrameLayout.LayoutParams retakeLP =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        retakeLP.leftMargin =
            ResourceHelper.getDimensionPixelSize(R.dimen.camera_view_bottom_cancel_btn_left_margin);
        bottomBar.addView(retakeButton, retakeLP);
        retakeButton.setOnClickListener(this);

        // use
        useButton = createButton(R.string.camera_view_take_photo_use_photo_str);
        FrameLayout.LayoutParams useLP =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        useLP.rightMargin =
            ResourceHelper.getDimensionPixelSize(R.dimen.camera_view_bottom_cancel_btn_left_margin);
        bottomBar.addView(useButton, useLP);
        useButton.setOnClickListener(this);
    }

    private SpaTextView createButton(final int textId) {
        SpaTextView button = new SpaTextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(textId);
        button.setTextColor(ResourceHelper.getColor(R.color.white));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
            .getDimensionPixelSize(R.dimen.verify_avatar_top_tips_text_size));
        return button;
    }

    /**
     * data must be a decodable image such as the camera's JPEG bytes; otherwise decodeByteArray
     * returns null.
     */
    public void setShowPicData(final byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of a large photo. A
        // camera JPEG has no alpha to lose.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        photo = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        Bitmap photo2 = photo;
        Matrix matrix = new Matrix();
        // The rotation swaps width and height, so a 1280x720 decode becomes 720x1280.
        matrix.postRotate(-90);
        photo =
            Bitmap.createBitmap(photo2, 0, 0, photo2.getWidth(), photo2.getHeight(), matrix, false);
        // The unrotated decode is recycled at once, so only the rotated copy is held.
        photo2.recycle();

        imageView.setImageBitmap(photo);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the bitmap's memory when the view leaves the window.
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(final View v) {
        if (v == retakeButton) {
            if (listener != null) {
                listener.onRetake();
            }
        } else if (v == useButton) {
            // FileUtils.saveBitmap is given the current user's uin along with the bitmap. The
            // listener receives whatever file it returns.
            File pictureFile = FileUtils.saveBitmap(photo, UserManager.getInstance().getUin());

            if (listener != null) {
                listener.onUsePhoto(pictureFile);
            }
        }
    }

}
