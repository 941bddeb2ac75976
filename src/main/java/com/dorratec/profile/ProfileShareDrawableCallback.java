/*
 * Turns a ready drawable into a square image as wide as the screen and saves it under the current
 * user's uin. It then passes the file path to CoverActivity as a share result.
 */
package com.dorratec.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dorratec.cover.CoverActivity;
import com.dorratec.gift.OnDrawableReadyListener;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;

class ProfileShareDrawableCallback implements OnDrawableReadyListener {
    /**
     * Weak so a pending callback does not keep the activity alive. If the activity has been
     * collected, the drawable is simply dropped.
     */
    private WeakReference<Activity> activityRef = null;

    public ProfileShareDrawableCallback(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

	@Override
	public void onDrawableReady(Drawable drawable) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Bounds and bitmap use the same side, so the drawable fills the image exactly.
            drawable.setBounds(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
            // ARGB_8888 takes 4 bytes per pixel, so on a screen 1080 px wide this is 1080 × 1080 ×
            // 4 = 4,665,600 bytes.
            Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth(), Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(bitmap));
            if (bitmap != null) {
                File bitmapFile = FileUtils.saveBitmap(bitmap, UserManager.getInstance().getUin());
                // If saving yields no file, no share result is sent.
                if (bitmapFile != null) {
                    String filePath = bitmapFile.getAbsolutePath();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_click_share", true);
                    bundle.putString("share_bmp_path", filePath);
                    CoverActivity.handleShareResult(activity, bundle);
                }
            }
        }		
	}
}
