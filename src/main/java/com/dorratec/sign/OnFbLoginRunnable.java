/*
 * Forwards a Facebook login request to the SignInView's form listener when the posted work runs,
 * and does nothing if that listener is null.
 */
package com.dorratec.sign;

class OnFbLoginRunnable implements Runnable {
    final LoginWithFbClickListener source;

    OnFbLoginRunnable(LoginWithFbClickListener source) {
        this.source = source;
    }

    public void run() {
        if(this.source.view.listener != null) {
            this.source.view.listener.onFacebookLoginClick(this.source.view);
        }

    }
}
