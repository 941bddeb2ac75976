/*
 * Stand-in for the SocialAuth library (Twitter sign-in and image upload). Twitter sign-in is
 * not rebuilt: authorization and upload always fail, asynchronously.
 */
package com.libs.socialauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** Authorizes against a provider for one DialogListener. Nothing can be authorized here. */
public class SocialAuthAdapter {
    public enum Provider {
        TWITTER,
        FACEBOOK
    }

    private final DialogListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showDialogOnHasProvider = true;
    private volatile boolean cancelAuth = false;

    public SocialAuthAdapter(DialogListener listener) {
        this.listener = listener;
    }

    public DialogListener getListener() {
        return listener;
    }

    public void setShowDialogOnHasProvider(boolean show) {
        showDialogOnHasProvider = show;
    }

    /** Reports the failure later on the main thread, unless the authorization is cancelled first. */
    public void authorize(Context context, final Provider provider) {
        cancelAuth = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelAuth) {
                    listener.onError(new SocialAuthError(notAvailable(provider), null));
                }
            }
        });
    }

    /**
     * Every argument but the listener is ignored and onError always comes, unlike SocialAuth,
     * which uploads the bitmap with the message and reports through onExecute.
     */
    public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
            final SocialAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SocialAuthError(notAvailable(Provider.TWITTER), null));
            }
        });
    }

    public void setIsCancelAuth(boolean cancel) {
        cancelAuth = cancel;
    }

    /** No provider is ever connected, so there is nothing to drop. */
    public void disconnectProvider(Provider provider) {
    }

    static String notAvailable(Provider provider) {
        return (provider == Provider.TWITTER ? "Twitter" : "Facebook") + " sign-in is not available";
    }
}
