/*
 * Handles the go-to-sign-in button of the email-already-in-use dialog. It closes the dialog, then
 * posts a GoToSignInRunnable through MainHandler, which reaches the SignInView through this
 * listener's view field.
 */
package com.dorratec.sign;

import android.view.View;

import com.dorratec.ui.dialog.MultiButtonDialog;
import com.lorlerex.common.MainHandler;

class GoToSignInClickListener implements View.OnClickListener {
    final SignInView view;
    final MultiButtonDialog dialog;

    GoToSignInClickListener(SignInView view, MultiButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View clicked) {
        this.dialog.dismiss();
        MainHandler.post(new GoToSignInRunnable(this));
    }
}
