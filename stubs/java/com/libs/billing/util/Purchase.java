/*
 * Stand-in for the store billing library (in-app purchase helper); the real store cannot be had.
 * Setup always reports that billing is unavailable, so nothing is ever bought.
 */
package com.libs.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** One purchase as the store reports it: its JSON record and the store's signature of it. */
public class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String itemType, String originalJson, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getItemType() { return itemType; }
    public String getSku() { return json.optString("productId"); }
    public String getToken() { return json.optString("purchaseToken"); }
    public String getName() { return json.optString("orderId"); }
    public int getCode() { return json.optInt("purchaseState"); }
    public long getTimeMillis() { return json.optLong("purchaseTime"); }
    public int getVersion() { return json.optInt("version"); }
    public byte[] getSalesData() { return originalJson.getBytes(StandardCharsets.UTF_8); }
    public String getReceipt() { return signature; }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
