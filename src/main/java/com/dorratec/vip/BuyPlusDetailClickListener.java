/*
 * Opens the page with id 30041 and passes BuyPlusActivity's own page id through PageParams; it is
 * attached to the second button when the profile field supplies that button's text.
 */
package com.dorratec.vip;

import android.view.View;

import com.dorratec.main.PageParams;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;

class BuyPlusDetailClickListener implements View.OnClickListener {
	final BuyPlusActivity activity;
	
	BuyPlusDetailClickListener(BuyPlusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PageNavigator.navigateTo(
				new PageIdBuilder()
				.setPageId(30041)
				.build()
				, new PageParams().setPageId(activity.pageId).toBundle());
	}
}
