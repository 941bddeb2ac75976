/*
 * Receives the result of a Fresco image fetch and passes a bitmap to host.parent.showNotification,
 * so the notification is shown whether the fetch succeeds or fails.
 */
package com.dorratec.notification;

import com.dorratec.utils.ImageLoader;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageFetchSubscriber extends
    BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final AvatarFallbackSubscriber host;

    ImageFetchSubscriber(final AvatarFallbackSubscriber temp) {
        host = temp;
    }

    @Override
    protected void onNewResultImpl(
        DataSource<CloseableReference<CloseableImage>> dataSource) {
        host.parent.showNotification(ImageLoader.getBitmapFromResult(dataSource));
    }

    @Override
    protected void onFailureImpl(
        DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A failed fetch still shows the notification, with a null bitmap, so a missing image does
        // not stop it here.
        host.parent.showNotification(null);
    }
}
