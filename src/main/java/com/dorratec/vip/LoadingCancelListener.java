/*
 * Cancel listener for SpecialBuyHelper's loading dialog; cancelling only closes that dialog and
 * leaves every field of the helper unchanged.
 */
package com.dorratec.vip;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final SpecialBuyHelper owner;

    LoadingCancelListener(SpecialBuyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
