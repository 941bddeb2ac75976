/*
 * Stand-in for the store billing library (in-app purchase helper); the real store cannot be had.
 * Setup always reports that billing is unavailable, so nothing is ever bought.
 */
package com.libs.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Owned purchases and known product details, by product id. */
public class Inventory {
    final Map<String, StoreSkuInfo> skus = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();

    public StoreSkuInfo getSkuInfo(String sku) {
        return skus.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchases.values());
    }
}
