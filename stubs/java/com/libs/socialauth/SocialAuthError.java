/*
 * Stand-in for the SocialAuth library (Twitter sign-in and image upload). Twitter sign-in is
 * not rebuilt: authorization and upload always fail, asynchronously.
 */
package com.libs.socialauth;

public class SocialAuthError extends Exception {
    public SocialAuthError(String message, Exception cause) {
        super(message, cause);
    }
}
