/*
 * Callback telling a page whether the delete-account form has content to send.
 */
package com.dorratec.setting;

public interface SendStateListener {
    void onSendStateChanged(boolean z);
}
