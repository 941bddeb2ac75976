/*
 * Same action as the upgrade listener: a tap on the black-product button calls runEnterAnimation
 * on the activity.
 */
package com.dorratec.vip;

import android.view.View;

class BuyPlusVipGoodsClickListener implements View.OnClickListener {
	final BuyPlusActivity activity;
	
	BuyPlusVipGoodsClickListener(BuyPlusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.runEnterAnimation();
	}
}
