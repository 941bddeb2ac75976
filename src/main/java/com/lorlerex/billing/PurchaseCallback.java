/*
 * Forwards every store purchase result, success or failure alike, to PurchaseHelper as message
 * 511. The message carries a Pair of the product id given at construction and the untouched
 * BillingResult, so all interpretation happens in the handler.
 */
package com.lorlerex.billing;

import com.lorlerex.common.Pair;
import com.libs.billing.util.Purchase;
import com.libs.billing.util.PurchaseFinishedListener;
import com.libs.billing.util.BillingResult;

/**
 * <p>getName:PurchaseCallback</p>
 * 购买完成的回调
 *
 */
class PurchaseCallback implements PurchaseFinishedListener {

    final PurchaseHelper service;
    final String productId;

    PurchaseCallback(PurchaseHelper service,String productId){
        this.service = service;
        this.productId = productId;
    }
    @Override
    public void onPayResult(BillingResult<Purchase> result) {
        this.service.handler.obtainMessage(511, new Pair<>(this.productId,result)).sendToTarget();
    }
}
