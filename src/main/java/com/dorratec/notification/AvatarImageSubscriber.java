/*
 * Receives the avatar image requested for a pending notification and passes it, with the text,
 * count, type and uin captured at creation, to PushNotifier.showNotification. A failed image
 * request starts a second fetch of the same uri through AvatarFallbackSubscriber, which in turn
 * calls showNotification on this object, with no bitmap if that fetch fails too.
 */
package com.dorratec.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dorratec.main.AppNavigator;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.BitmapUtils;
import com.facebook.datasource.DataSource;
import com.spa.dorratec.R;

/**
 * Shows the notification with the loaded avatar, falling back to the
 * application icon when no usable image is available.
 */
class AvatarImageSubscriber extends
        com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {

    final Uri uri;
    final int notificationType;
    final String text;
    final int count;
    final Context context;
    final int uin;
    final PushNotifier notifier;
    
    AvatarImageSubscriber(PushNotifier notifier, Uri uri, int notificationType, int uin, Context context,
            String text, int count) {
        super();
        this.notifier = notifier;
        this.uri = uri;
        this.notificationType = notificationType;
        this.uin = uin;
        this.context = context;
        this.text = text;
        this.count = count;
    }

    @Override
    protected void onNewResultImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> data) {
        Bitmap bitmap = ImageLoader.getBitmapFromResult(data);
        showNotification(bitmap);
    }

    @Override
    protected void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        // Hands this object to the fallback so that its result still ends in showNotification.
        ImageLoader.prefetchImageWithListener(uri, new AvatarFallbackSubscriber(this));
    }

    final void showNotification(Bitmap bitmap) {
        // Posting is skipped only when the app is in the background and the notification's own
        // page is already on top.
        if (!AppNavigator.getInstance().isAppInBackground() ||
                !ActivityStackManager.getInstance().isTopPage(PushNotifier.createPageId(notificationType, uin))) {
            // A null bitmap, as passed by the fallback's failure path, or a recycled one is
            // replaced with the application icon.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapUtils.decodeResourceBitmap(
                        context.getResources(), R.drawable.application_icon);
            }
            int iconId = R.drawable.notification_icon;
            Intent intent = notifier.buildJumpIntent(context, notificationType, uin);
            // The text serves as both ticker and body, with the app name as the title.
            notifier.showNotification(context, iconId , bitmap, text,
                    PushNotifier.appName, text, notificationType, uin, intent, count);
        }
    }

}
