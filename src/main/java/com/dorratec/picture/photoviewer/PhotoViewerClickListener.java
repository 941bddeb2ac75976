/*
 * Closes the viewer on a tap only when the data's clickMode is 1; any other mode ignores taps. The
 * data must be set before a tap arrives.
 */
package com.dorratec.picture.photoviewer;

import android.view.View;

class PhotoViewerClickListener implements View.OnClickListener {
    final PhotoViewerActivity activity;

    PhotoViewerClickListener(PhotoViewerActivity photoViewerActivity) {
        this.activity = photoViewerActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.viewPager.getPhotoViewerData().clickMode == (byte) 1) {
            this.activity.finish();
        }
    }
}
