/*
 * Stand-in for the store billing library (in-app purchase helper); the real store cannot be had.
 * Setup always reports that billing is unavailable, so nothing is ever bought.
 */
package com.libs.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/** The store connection. With no store on this machine every call reports billing unavailable. */
public class Helper {
    private final Context context;
    private final String base64PublicKey;

    public Helper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    public static String getStoreVersion(Context context) {
        return "0";
    }

    private static <T> BillingResult<T> unavailable() {
        return new BillingResult<T>(BillingResult.BILLING_UNAVAILABLE, "Billing unavailable", null);
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupResult(unavailable());
    }

    public boolean subscriptionsSupported() {
        return false;
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        listener.onInventoryResult(Helper.<Inventory>unavailable());
    }

    public void querySkuDetailsAsync(List<String> skus, QueryInventoryListener listener) {
        listener.onInventoryResult(Helper.<Inventory>unavailable());
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
        listener.onConsumeResult(Helper.<Purchase>unavailable());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
        listener.onPayResult(Helper.<Purchase>unavailable());
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
        listener.onPayResult(Helper.<Purchase>unavailable());
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
