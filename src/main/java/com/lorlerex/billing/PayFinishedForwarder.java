/*
 * Bridges a managed-product purchase result onto the purchase message queue as MSG_PAY_FINISHED.
 * It pairs the result with the launched SKU so onPayFinished can clear that SKU's record.
 */
package com.lorlerex.billing;

import com.lorlerex.common.Pair;
import com.libs.billing.util.BillingResult;
import com.libs.billing.util.Purchase;
import com.libs.billing.util.PurchaseFinishedListener;

class PayFinishedForwarder implements PurchaseFinishedListener {
    final PurchaseHelper owner;
    final String sku;

    PayFinishedForwarder(PurchaseHelper owner, String sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void onPayResult(BillingResult<Purchase> result) {
        owner.handler.obtain(MessageHandler.MSG_PAY_FINISHED, new Pair(sku, result)).sendToTarget();
    }
}
