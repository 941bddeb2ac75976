/*
 * Purchase callback for SpecialBuyHelper. Success and failure both rebuild the activity's buttons,
 * so they are redrawn from the current profile and products after every purchase attempt.
 */
package com.dorratec.vip;

import com.lorlerex.billing.PurchaseItem;

class BuyPlusPriceListener implements VipPurchaseCallback {
	final BuyPlusActivity activity;
	
	BuyPlusPriceListener(BuyPlusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBuySuccess(PurchaseItem data) {
		activity.createEnterListener();
	}
	
	@Override
	public void onBuyFail(PurchaseItem data) {
		activity.createEnterListener();
	}
}
