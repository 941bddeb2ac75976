package com.dorratec.notification;

import com.dorratec.utils.ImageLoader;
import com.facebook.c.g;

/**
 * Second stage for AvatarImageSubscriber: it either fetches again through ImageFetchSubscriber or
 * shows the notification with the application icon.
 */
class AvatarFallbackSubscriber extends com.facebook.c.f<Void> {

    final AvatarImageSubscriber parent;

    AvatarFallbackSubscriber(AvatarImageSubscriber parent) {
        super();
        this.parent = parent;
    }

    @Override
    protected void e(g<Void> data) {
        ImageLoader.prefetchWithCallerContext(parent.uri, null, new ImageFetchSubscriber(
                this));
    }

    @Override
    protected void f(g<Void> dataSource) {
        parent.showNotification(null);
    }
}
