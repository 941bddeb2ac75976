/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.libs.simplefacebook.entities.Photo;
import com.libs.simplefacebook.listeners.OnActionListener;
import com.libs.simplefacebook.listeners.OnAlbumsListener;
import com.libs.simplefacebook.listeners.OnLoginListener;
import com.libs.simplefacebook.listeners.OnLogoutListener;
import com.libs.simplefacebook.listeners.OnPhotosListener;
import com.libs.simplefacebook.listeners.OnProfileListener;
import com.libs.simplefacebook.listeners.OnPublishListener;

/** The Facebook session. No session can be opened here, so every request reports a failure. */
public class SimpleFacebook {
    static final String NOT_AVAILABLE = "Facebook sign-in is not available";

    private static SimpleFacebook instance = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    private SimpleFacebook() {
    }

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        instance.activity = activity;
        return instance;
    }

    public static synchronized SimpleFacebook getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public void login(final OnLoginListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(NOT_AVAILABLE);
            }
        });
    }

    public void logout(final OnLogoutListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void getProfile(OnProfileListener listener) {
        fail(listener);
    }

    public void get(String entityId, String edge, Bundle params, OnActionListener listener) {
        fail(listener);
    }

    public void getAlbums(OnAlbumsListener listener) {
        fail(listener);
    }

    public void getPhotos(String albumId, OnPhotosListener listener) {
        fail(listener);
    }

    public void publish(Photo photo, boolean withDialog, final OnPublishListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(NOT_AVAILABLE);
            }
        });
    }

    /**
     * Does nothing here, unlike the library, which hands the result on to the Facebook SDK so that
     * a login or publish dialog can finish.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void clean() {
        activity = null;
    }

    private void fail(final OnActionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(NOT_AVAILABLE);
            }
        });
    }
}
