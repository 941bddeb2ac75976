/*
 * Click listener that opens the photo viewer on the post view's current image. It wraps
 * postView.imagePath in a one-item list, sets clickMode 1 and opens the viewer page with open
 * animation type 3.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.main.window.PageNavigator;
import com.dorratec.picture.photoviewer.PhotoViewerData;
import com.dorratec.picture.photoviewer.PhotoViewerIntentBuilder;

import java.util.ArrayList;

class PhotoPreviewClickListener implements View.OnClickListener {
    final PostMomentsActivity activity;

    PhotoPreviewClickListener(PostMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> list = new ArrayList();
        list.add(this.activity.postView.imagePath);

        PhotoViewerData data = new PhotoViewerData();
        data.photos = list;
        data.clickMode = 1;

        // The page is opened by its numeric id, with the bundle built from the viewer data.
        PageNavigator.openPageWithBundle(30067, new PhotoViewerIntentBuilder().setOpenAnimType(3).setPhotoViewerData(data).toBundle());
    }
}
