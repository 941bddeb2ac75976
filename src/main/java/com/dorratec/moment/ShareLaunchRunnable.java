/*
 * Last step of the banner share: posted via MainHandler, it opens the page that the stored notice
 * points to and passes the prepared bundle.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.window.PageNavigator;

class ShareLaunchRunnable implements Runnable {

    final ShareImageCallback parent;
    final Bundle bundle;

    ShareLaunchRunnable(ShareImageCallback parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        PageNavigator.navigateTo(PageNavigator.getPageIdFromPush(parent.parent.shareTarget), bundle);
    }
}
