/*
 * Sends an upgrade-button tap to BuyPlusActivity.runEnterAnimation, which navigates to page 30058.
 */
package com.dorratec.vip;

import android.view.View;

class BuyPlusUpgradeClickListener implements View.OnClickListener {
	final BuyPlusActivity activity;
	
	BuyPlusUpgradeClickListener(BuyPlusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.runEnterAnimation();
	}
}
