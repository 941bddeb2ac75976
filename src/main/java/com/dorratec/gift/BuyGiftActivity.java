/*
 * Bottom-sheet activity that lists buyable gift goods and keeps them current through coin-manager
 * callbacks. initContent reads the target uin and a click flag from the intent extras and hands
 * the uin to the goods view. createBottomView builds that view once and reuses it. onEnterAnimEnd
 * fills the view from cached type-2020 goods, asks for fresh goods and coins, and registers the
 * activity as a listener; unregisterEvents removes it again. Refresh and visibility callbacks post
 * their view updates to the main handler.
 */
package com.dorratec.gift;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorratec.coins.CoinsChangeListener;
import com.dorratec.coins.CoinsManager;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.main.page.BottomDialogActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.ViewIdNames;
import com.lorlerex.report.ReportSender;

import java.io.File;
import java.util.List;

public class BuyGiftActivity extends BottomDialogActivity implements CoinsChangeListener {

	static final String DEFAULT_UIN = String.valueOf(0);
	GiftGoodsView giftGoodsView = null;
	Dialog dialog = null;
	String sendToUin = BuyGiftActivity.DEFAULT_UIN;
	boolean sendGiftOnClick = true;

	@Override
	protected void initContent(Bundle bundle) {
		super.initContent(bundle);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getBoolean without a default returns false, so extras that lack this key turn
			// the flag off even though the field starts as true.
			this.sendGiftOnClick = extras
					.getBoolean("bundle_send_gift_on_click");
			this.sendToUin = extras.getString(
					"bundle_send_to_uin", DEFAULT_UIN);
		}
		// giftGoodsView must already be built by createBottomView at this point, or this call
		// throws a NullPointerException.
		giftGoodsView.setUin(sendToUin);
		pageId = new PageIdBuilder().setPageId(30040).setCode(76).build();
	}

	@Override
	protected void onEnterAnimEnd() {
		super.onEnterAnimEnd();
		ReportSender.reportPageKeyValue(60, 10706, ViewIdNames.nameOf(pageId.getPageId()));
		giftGoodsView.setGifts(CoinsManager.getInstance().getGiftGoods(2020));
		CoinsManager.getInstance().queryGiftGoods();
		CoinsManager.getInstance().queryCoins();
		CoinsManager.getInstance().addListener(this);
		// Runs after the listener is registered, so a coin update that arrives while the image is
		// being looked up still reaches this activity.
		createEnterListener();
	}

	@Override
	protected void unregisterEvents() {
		super.unregisterEvents();
		CoinsManager.getInstance().removeListener(this);
	}

	final void createEnterListener() {
		PromotionInfo promotionInfo = CoinsManager.getInstance().getCoinsInfo();
		if (promotionInfo != null) {
			// Returns a path only when the file is already on disk; otherwise a download starts
			// and BuyGiftDownloadListener receives the image later.
			String str = GiftDataManager.getInstance().getCachedFilePath(
					promotionInfo.getSpecRoseGifUrl(), 
					new BuyGiftDownloadListener(this));
			if (!TextUtils.isEmpty(str)) {
				giftGoodsView.setSpecRoseGifImage(Uri.fromFile(new File(str)));
			}
		}
	}

	@Override
	public void onVisibilityChanged(boolean paramBoolean) {
		// Acts only when the sheet becomes visible and touches are intercepted; a null or empty
		// cached list posts nothing, so the view keeps its current goods.
		if ((paramBoolean) && (isInterceptTouch())) {
			List<GiftGoods> localList = CoinsManager.getInstance().getGiftGoods(2020);
			if ((localList != null) && (!localList.isEmpty()))
				MainHandler.post(new UpdateGoodsRunnable(this, localList));
		}
	}

	@Override
	public void onRefresh() {
		if (giftGoodsView != null)
			MainHandler.post(new RefreshGiftsRunnable(this));
	}

	@Override
	protected View createBottomView() {
		// Later calls return the same view, so the uin passed at construction is whatever
		// sendToUin holds on the first call, and setUin in initContent can replace it.
		if (giftGoodsView != null)
			return giftGoodsView;
		giftGoodsView = new GiftGoodsView(sendToUin, this, new GiftSendListener(this));
		return giftGoodsView;
	}
}
