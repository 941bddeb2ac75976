/*
 * Stand-in for the store billing library (in-app purchase helper); the real store cannot be had.
 * Setup always reports that billing is unavailable, so nothing is ever bought.
 */
package com.libs.billing.util;

public interface PurchaseFinishedListener {
    void onPayResult(BillingResult<Purchase> result);
}
