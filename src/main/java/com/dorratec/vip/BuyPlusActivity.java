/*
 * Shows the plus purchase screen, a VipPlusBannerView whose buttons depend on the profile and on
 * two loaded products. initContent builds the view, starts a single SKU query through
 * SpecialBuyHelper and draws the buttons at once with empty placeholders.
 * BuyPlusProductsLoadedListener later stores the products, BuyPlusPriceListener receives buy
 * results, and both redraw through createEnterListener. The click listeners read this activity's
 * package-private fields.
 */
package com.dorratec.vip;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileManager;
import com.dorratec.user.UserSetting;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.FieldInfo;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class BuyPlusActivity extends BaseActivity {
	/**
	 * Created once in clearContent; BuyPlusButtonClickListener buys through it.
	 */
	SpecialBuyHelper plusPurchaseView = null;
	private String skuId = null;
	
	private VipPlusBannerView plusView = null;
	
	/**
	 * Null until the query returns an item with quantity 1030; while it is null, the first button
	 * is drawn with no text and no click listener.
	 */
	PurchaseItem plusProduct = null;
	
	PurchaseItem blackProduct = null;
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		pageId = new PageIdBuilder()
			.setPageId(30057)
			.setCode(67)
			.build();
		transitionType = 2;
		
		plusView = new VipPlusBannerView(this);
		
		setContentView(plusView);
		titleBar.setTitleBkg(0);
		
		setTitleText(null, null, ResourceHelper.getString(R.string.done));
		setContentBackground(R.color.buy_plus_bkg);
		
		clearContent();
		createEnterListener();
	}
	
	@Override
	public boolean onTitleBarItemCenter(TitleBarItem item) {
		finish();
		return true;
	}
	
	private void clearContent() {
		// The null check keeps repeated calls from creating a second helper or starting another
		// query.
		if (plusPurchaseView == null) {
			ArrayList<Integer> params = new ArrayList<Integer>();
			params.add(2102);
			plusPurchaseView = new SpecialBuyHelper(this, 30009, params, new BuyPlusPriceListener(this));
			
			// Field 371 of the current profile holds the text of the second button
			List<FieldInfo> list = UserSetting.getInstance().getCurrentProfile().getItems();
			if (list != null) {
				for (FieldInfo info : list) {
					switch (info.getId()) {
					case 371: {
						// The break only leaves the switch, so the loop goes on and the last field
						// 371 in the list wins.
						skuId = info.getValue();
						break;
					}
					}
				}
			}
			plusPurchaseView.querySku(new BuyPlusProductsLoadedListener(this));
		}
	}
	
	final void createEnterListener() {
		// Cleared first because this runs again after each product load and each purchase result;
		// without it, buttons would pile up.
		plusView.clearButtons();
		
		if (!ProfileManager.getInstance().isPhotoComplete()) {
			plusView.setPlusIconAndTipsColor(ResourceHelper.getColor(R.color.buy_plus_top_tips2_text_color));
			if (plusProduct == null) {
				plusView.addButton(null, true, null);
			} else {
				plusView.addButton(ResourceHelper.getFormattedString(R.string.buy_plus_get_plus, plusProduct.skuDetails.getPrice()), true, new BuyPlusButtonClickListener(this));
			}
		
			if (!TextUtils.isEmpty(skuId)) {
				plusView.addButton(skuId, false, new BuyPlusDetailClickListener(this));
			} else {
				if (blackProduct == null) {
					plusView.addButton(null, false, null);
				} else {
					plusView.addButton(ResourceHelper.getFormattedString(R.string.buy_plus_get_black, blackProduct.skuDetails.getPriceText()), false, new BuyPlusVipGoodsClickListener(this));
				}
			}
		} else {
			plusView.setPlusIconAndTipsColor(ResourceHelper.getColor(R.color.theme_color));
			plusView.addTextButton(ResourceHelper.getString(R.string.buy_plus_success_get_plus_tips));
			if (!ProfileManager.getInstance().isBasicInfoComplete()) {
				if (blackProduct == null)
					plusView.addButton(null, false, null);
				else
					plusView.addButton(ResourceHelper.getFormattedString(R.string.buy_plus_upgrade_to_black, blackProduct.skuDetails.getPriceText()), true, new BuyPlusUpgradeClickListener(this));
			}
		}
	}
	
	final void runEnterAnimation() {
		// Uses the same page id, 30058 with code 20, that VipGoodsActivity assigns to itself.
		PageNavigator.navigateTo(new PageIdBuilder()
			.setPageId(30058)
			.setCode(20)
			.build()
			, new VipBundleBuilder()
				.setEventId(30009)
				.setPageId(pageId)
				.toBundle());
	}
}
