/*
 * Receives logout events from the library and ignores every one of them, so logout neither waits
 * for nor reports an outcome.
 */
package com.dorratec.user;

import com.libs.simplefacebook.listeners.OnLogoutListener;

final class FacebookLogoutListener implements OnLogoutListener {

    @Override
    public void onFail(String arg0) {
    }

    @Override
    public void onException(Throwable arg0) {
    }

    @Override
    public void onThinking() {
    }

    @Override
    public void onLogout() {
    }
}
