/*
 * Fallback after a failed avatar request. A successful prefetch of the parent's uri triggers
 * another image request, handled by an ImageFetchSubscriber that wraps this object. A failed
 * prefetch shows the parent's notification with no bitmap.
 */
package com.dorratec.notification;

import com.dorratec.utils.ImageLoader;
import com.facebook.datasource.DataSource;

class AvatarFallbackSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {

    final AvatarImageSubscriber parent;

    AvatarFallbackSubscriber(AvatarImageSubscriber parent) {
        super();
        this.parent = parent;
    }

    @Override
    protected void onNewResultImpl(DataSource<Void> data) {
        ImageLoader.prefetchWithCallerContext(parent.uri, null, new ImageFetchSubscriber(
                this));
    }

    @Override
    protected void onFailureImpl(DataSource<Void> dataSource) {
        parent.showNotification(null);
    }
}
