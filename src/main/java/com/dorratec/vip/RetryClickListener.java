/*
 * Dialog click listener that makes SpecialBuyHelper retry the payment through retryPay, passing
 * the failure code that was captured when the dialog was built.
 */
package com.dorratec.vip;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SpecialBuyHelper owner;
    final int retryType;

    RetryClickListener(SpecialBuyHelper owner, int resultCode) {
        this.owner = owner;
        this.retryType = resultCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.retryPay(retryType);
    }
}
