/*
 * Single no-argument callback that BlockUserListener runs once a user has been blocked.
 */
package com.dorratec.utils;

public interface ActionCallback {
    void onAction();
}
