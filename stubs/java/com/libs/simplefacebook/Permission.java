/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook;

/** The Facebook permissions an app can ask for. */
public enum Permission {
    PUBLIC_PROFILE,
    EMAIL,
    USER_BIRTHDAY,
    USER_PHOTOS,
    USER_LOCATION,
    USER_ABOUT_ME,
    USER_WORK_HISTORY,
    USER_RELIGION_POLITICS,
    PUBLISH_ACTION;

    /** Whether a refused permission was a read or a publish permission. */
    public enum Type {
        READ,
        PUBLISH
    }
}
