/*
 * Handles the Facebook-login button of the email-registered-by-Facebook dialog. It dismisses the
 * dialog, then posts an OnFbLoginRunnable through MainHandler, which reaches the SignInView via
 * this listener.
 */
package com.dorratec.sign;

import android.view.View;

import com.dorratec.ui.dialog.MultiButtonDialog;
import com.lorlerex.common.MainHandler;

class LoginWithFbClickListener implements View.OnClickListener {
    final SignInView view;
    final MultiButtonDialog dialog;

    LoginWithFbClickListener(SignInView view, MultiButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View clicked) {
        this.dialog.dismiss();
        MainHandler.post(new OnFbLoginRunnable(this));
    }
}
