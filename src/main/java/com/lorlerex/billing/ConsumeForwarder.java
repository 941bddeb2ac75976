/*
 * Bridges the billing library's consume result onto the purchase message queue as
 * MSG_PROCCESS_TRADING_FINISHED, where PurchaseHelper.onConsumeFinished handles it in turn.
 */
package com.lorlerex.billing;

import com.libs.billing.util.BillingResult;
import com.libs.billing.util.ConsumeFinishedListener;
import com.libs.billing.util.Purchase;

class ConsumeForwarder implements ConsumeFinishedListener {
    final PurchaseHelper owner;

    ConsumeForwarder(PurchaseHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeResult(BillingResult<Purchase> result) {
        owner.handler.obtain(MessageHandler.MSG_PROCCESS_TRADING_FINISHED, result).sendToTarget();
    }
}
