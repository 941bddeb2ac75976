/*
 * Closes the VipGoodsActivity by calling finish whenever the dialog this listener is attached to
 * is cancelled, for example with the back key.
 */
package com.dorratec.vip;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final VipGoodsActivity activity;

    ActivityCancelListener(VipGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
