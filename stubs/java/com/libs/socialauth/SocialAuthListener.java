/*
 * Stand-in for the SocialAuth library (Twitter sign-in and image upload). Twitter sign-in is
 * not rebuilt: authorization and upload always fail, asynchronously.
 */
package com.libs.socialauth;

/** Outcome of a provider request such as an upload. */
public interface SocialAuthListener<T> {
    void onExecute(String provider, T result);

    void onError(SocialAuthError error);
}
