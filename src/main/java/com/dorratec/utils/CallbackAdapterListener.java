/*
 * Adapts a ConfirmCallback to a dialog click listener for the GPS dialog; the button index is
 * ignored, and a null callback makes clicks do nothing.
 */
package com.dorratec.utils;

import android.content.DialogInterface;

final class CallbackAdapterListener implements DialogInterface.OnClickListener {
    final ConfirmCallback callback;

    CallbackAdapterListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int button_index) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
