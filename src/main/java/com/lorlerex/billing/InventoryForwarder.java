/*
 * Bridges the billing library's inventory result onto the purchase message queue as
 * MSG_QUERY_INVENTORY_FINISHED, so PurchaseHelper handles it in order with its other steps.
 */
package com.lorlerex.billing;

import com.libs.billing.util.BillingResult;
import com.libs.billing.util.Inventory;
import com.libs.billing.util.QueryInventoryListener;

class InventoryForwarder implements QueryInventoryListener {
    final PurchaseHelper owner;

    InventoryForwarder(PurchaseHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onInventoryResult(BillingResult<Inventory> result) {
        owner.handler.obtain(MessageHandler.MSG_QUERY_INVENTORY_FINISHED, result).sendToTarget();
    }
}
