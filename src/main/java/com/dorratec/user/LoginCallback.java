/*
 * Two-method callback: onSuccess carries nothing, onFailure the failed step.
 */
package com.dorratec.user;

/**
 * Result of a FacebookHelper login round: success once profile, avatar and photos are fetched.
 */
public interface LoginCallback {
    void onSuccess();

    void onFailure(FetchResult result);
}
