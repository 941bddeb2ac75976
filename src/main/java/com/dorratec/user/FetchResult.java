/*
 * Step results whose toString appends the most recent message set on that constant.
 */
package com.dorratec.user;

/**
 * Outcome of one step of the Facebook login round, with the failure text of the last failure.
 */
public enum FetchResult {
    SUCCESS,
    LOGIN_FAIL,
    PROFILE_FAIL,
    AVATAR_FAIL,
    ALBUM_FAIL,
    PROFILE_PHOTOS_FAIL,
    TIMEOUT;

    /**
     * Stored on the shared enum constant, so it lasts until the next setMessage and is seen by
     * every holder of that constant.
     */
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message == null ? name() : name() + ": " + message;
    }
}
