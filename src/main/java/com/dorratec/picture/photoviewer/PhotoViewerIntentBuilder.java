/*
 * Packs the viewer's open animation type and PhotoViewerData into the base PageParams bundle,
 * under the keys PhotoViewerActivity.initContent reads. The animation type defaults to 0, and
 * unset data is stored as null.
 */
package com.dorratec.picture.photoviewer;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public class PhotoViewerIntentBuilder extends PageParams {
    private int openAnimType = 0;
    private PhotoViewerData photoViewerData = null;

    public PhotoViewerIntentBuilder setPhotoViewerData(PhotoViewerData photoViewerData) {
        this.photoViewerData = photoViewerData;
        return this;
    }

    public PhotoViewerIntentBuilder setOpenAnimType(int i) {
        this.openAnimType = i;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putInt("bundle_open_page_anim_type", this.openAnimType);
        bundle.putParcelable("bundle_open_photo_viewer_data", this.photoViewerData);
        return bundle;
    }
}
