package com.dorratec.vip;

import android.content.DialogInterface;

/**
 * On any dialog button click, asks the VipGoodsActivity to purchase again by passing the stored
 * retryType code to purchaseWithCode; which button was clicked is ignored.
 */
class ActivityRetryListener implements DialogInterface.OnClickListener {
    final VipGoodsActivity activity;
    final int retryType;

    ActivityRetryListener(VipGoodsActivity activity, int retryType) {
        this.activity = activity;
        this.retryType = retryType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.purchaseWithCode(retryType);
    }
}
