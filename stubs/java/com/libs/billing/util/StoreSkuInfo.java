/*
 * Stand-in for the store billing library (in-app purchase helper); the real store cannot be had.
 * Setup always reports that billing is unavailable, so nothing is ever bought.
 */
package com.libs.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/** One product as the store describes it (a JSON record). */
public class StoreSkuInfo {
    private final String itemType;
    private final JSONObject json;

    public StoreSkuInfo(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = new JSONObject(json);
    }

    public String getSku() { return json.optString("productId"); }
    public String getType() { return json.optString("type", itemType); }
    public String getPrice() { return json.optString("price"); }
    public String getPriceText() { return json.optString("price") + " " + json.optString("price_currency_code"); }
    public String getUnitPrice() { return json.optString("price"); }
    public String getTitle() { return json.optString("title"); }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
