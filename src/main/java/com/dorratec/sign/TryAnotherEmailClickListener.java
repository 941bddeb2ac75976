/*
 * Handles the try-another-email button of the email-already-in-use dialog. It closes the dialog
 * and posts a ClearInputRunnable through MainHandler, handing it this listener so it can reach the
 * SignInView.
 */
package com.dorratec.sign;

import android.view.View;

import com.dorratec.ui.dialog.MultiButtonDialog;
import com.lorlerex.common.MainHandler;

class TryAnotherEmailClickListener implements View.OnClickListener {
    final SignInView view;
    final MultiButtonDialog dialog;

    TryAnotherEmailClickListener(SignInView view, MultiButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View clicked) {
        this.dialog.dismiss();
        MainHandler.post(new ClearInputRunnable(this));
    }
}
