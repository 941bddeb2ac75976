/*
 * Packs the crop page's inputs into the base PageParams bundle: the picture path and an optional
 * fixed AspectRatio. The key strings must match the ones PicCropActivity.initContent reads. An
 * unset path or ratio is stored as null.
 */
package com.dorratec.picture.crop;

import android.os.Bundle;

import com.dorratec.main.PageParams;
import com.dorratec.picture.crop.PhotoCropView.AspectRatio;

public class PicCropIntentBuilder extends PageParams {
    private String cropPicPath = null;
    private AspectRatio aspectRatio = null;

    public PicCropIntentBuilder setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public PicCropIntentBuilder setCropPicPath(String str) {
        this.cropPicPath = str;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("bundle_crope_pic_path", this.cropPicPath);
        bundle.putParcelable("bundle_fixed_aspect_ratio", this.aspectRatio);
        return bundle;
    }
}
