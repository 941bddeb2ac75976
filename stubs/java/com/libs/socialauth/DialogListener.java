/*
 * Stand-in for the SocialAuth library (Twitter sign-in and image upload). Twitter sign-in is
 * not rebuilt: authorization and upload always fail, asynchronously.
 */
package com.libs.socialauth;

import android.os.Bundle;

/** Outcome of an authorization dialog. */
public interface DialogListener {
    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}
