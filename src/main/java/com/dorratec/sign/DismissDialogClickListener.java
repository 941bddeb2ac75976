/*
 * Closes the email-not-registered dialog from its second button and takes no other action on the
 * sign-in form.
 */
package com.dorratec.sign;

import android.view.View;

import com.dorratec.ui.dialog.MultiButtonDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final SignInView view;
    final MultiButtonDialog dialog;

    DismissDialogClickListener(SignInView view, MultiButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View clicked) {
        this.dialog.dismiss();
    }
}
