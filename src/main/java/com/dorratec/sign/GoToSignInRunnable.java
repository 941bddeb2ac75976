/*
 * Asks the SignInView's form listener to switch to sign-in. The null check happens when the
 * runnable runs, so nothing occurs without a listener.
 */
package com.dorratec.sign;

class GoToSignInRunnable implements Runnable {
    final GoToSignInClickListener source;

    GoToSignInRunnable(GoToSignInClickListener source) {
        this.source = source;
    }

    public void run() {
        if(this.source.view.listener != null) {
            this.source.view.listener.onSignInClick(this.source.view);
        }

    }
}
