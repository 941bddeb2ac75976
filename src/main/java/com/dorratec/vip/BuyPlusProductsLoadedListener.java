/*
 * Picks the plus product (quantity 1030) and the black product (quantity 1005) out of the SKU
 * query result for BuyPlusActivity, then redraws its buttons.
 */
package com.dorratec.vip;

import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.billing.SkuQueryCallback;

import java.util.List;

class BuyPlusProductsLoadedListener implements SkuQueryCallback {
	final BuyPlusActivity activity;

	BuyPlusProductsLoadedListener(BuyPlusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSkuQueried(List<PurchaseItem> result) {
		if (result != null) {
			for (PurchaseItem item : result) {
				if (item.getQuantity() == 1030) {
					activity.plusProduct = item;
				} else if (item.getQuantity() == 1005) {
					activity.blackProduct = item;
				}
			}
		}
		// Runs even for a null result, so the placeholder buttons are redrawn either way.
		activity.createEnterListener();
	}
}
