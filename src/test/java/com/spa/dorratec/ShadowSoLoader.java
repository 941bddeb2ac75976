/*
 * Replaces SoLoader.init(Context, int) under Robolectric with a call that only switches SoLoader
 * into test mode.
 */
package com.spa.dorratec;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side of Fresco under Robolectric: the host has no APK native library folder, so SoLoader
 * starts in its test mode (Fresco's Java code paths, set in CustomApplication) instead of scanning
 * one. Registered in robolectric.properties; named by class name so that it needs no AAR classes.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        // Context and flags are ignored, and only this overload is replaced; the lookup uses this
        // class's loader so it reaches the sandbox's SoLoader.
        ReflectionHelpers.callStaticMethod(ShadowSoLoader.class.getClassLoader(),
                "com.facebook.soloader.SoLoader", "setInTestMode");
    }
}
