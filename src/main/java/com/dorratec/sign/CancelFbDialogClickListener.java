/*
 * Dismisses the dialog offering Facebook login when its cancel button is tapped, and keeps the
 * SignInView the dialog was built for.
 */
package com.dorratec.sign;

import android.view.View;

import com.dorratec.ui.dialog.MultiButtonDialog;

class CancelFbDialogClickListener implements View.OnClickListener {
    final SignInView view;
    final MultiButtonDialog dialog;

    CancelFbDialogClickListener(SignInView view, MultiButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View clicked) {
        this.dialog.dismiss();
    }
}
