package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.window.PageNavigator;
import com.lorlerex.common.MainHandler;

import java.io.File;

class ShareImageCallback extends com.facebook.c.f<File> {

    final MomentShareLoader parent;

    ShareImageCallback(MomentShareLoader parent) {
        super();
        this.parent = parent;
    }

    @Override
    protected void e(com.facebook.c.g<File> dataSource) {
        File file = dataSource.g();
        // A null file gives an empty path instead of skipping the share.
        shareMoment(file == null ? "" : file.getAbsolutePath());
    }

    @Override
    protected void f(com.facebook.c.g<File> dataSource) {
        // This path also opens the share page, with an empty image path.
        shareMoment("");
    }

    private void shareMoment(String imagePath) {
        Bundle bundle = PageNavigator.getTargetBundle(parent.shareTarget);
        // The bundle comes from the push target and gets the image path and share url added.
        bundle.putString("bundle_web_share_image_path", imagePath);
        bundle.putString("bundle_web_share_url", parent.shareTarget.getUrl());

        // Navigation is posted to the main thread.
        MainHandler.post(new ShareLaunchRunnable(this, bundle));
    }

}
