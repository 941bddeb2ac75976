/*
 * Receives the downloaded share image and builds the share bundle from the stored notice, adding
 * the local image path and the notice's URL. A failed download, or one with no file, still shares,
 * with an empty path. The bundle is then handed to ShareLaunchRunnable via MainHandler to open the
 * target page.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.window.PageNavigator;
import com.lorlerex.common.MainHandler;

import java.io.File;

class ShareImageCallback extends com.facebook.datasource.BaseDataSubscriber<File> {

    final MomentShareLoader parent;

    ShareImageCallback(MomentShareLoader parent) {
        super();
        this.parent = parent;
    }

    @Override
    protected void onNewResultImpl(com.facebook.datasource.DataSource<File> dataSource) {
        File file = dataSource.getResult();
        shareMoment(file == null ? "" : file.getAbsolutePath());
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<File> dataSource) {
        shareMoment("");
    }

    private void shareMoment(String imagePath) {
        Bundle bundle = PageNavigator.getBundleFromPush(parent.shareTarget);
        bundle.putString("bundle_web_share_image_path", imagePath);
        bundle.putString("bundle_web_share_url", parent.shareTarget.getUrl());

        MainHandler.post(new ShareLaunchRunnable(this, bundle));
    }

}
