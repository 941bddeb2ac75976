/*
 * Buys the activity's plus product through its SpecialBuyHelper; BuyPlusActivity attaches this
 * listener only after that product loads.
 */
package com.dorratec.vip;

import android.view.View;

class BuyPlusButtonClickListener implements View.OnClickListener {
	final BuyPlusActivity activity;
	
	BuyPlusButtonClickListener(BuyPlusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.plusPurchaseView.buySku(activity.plusProduct);
	}
}
