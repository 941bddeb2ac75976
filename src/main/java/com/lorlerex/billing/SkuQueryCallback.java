/*
 * Implementations must check for null before iterating the list.
 */
package com.lorlerex.billing;

import java.util.List;

/**
 * Told the products that can be bought, or null when the query failed.
 */
public interface SkuQueryCallback {
    void onSkuQueried(List<PurchaseItem> items);
}
