/*
 * Lists purchasable goods, lets the user pick one in VipGoodsRadioGroup and buys it through the
 * shared PurchaseHelper. initContent reads the entry event id, sets up the intro pager and queries
 * goods; the query result arrives in onSkuQueried, which enables or disables the purchase button.
 * A purchase shows a loading dialog and calls PurchaseHelper, and the outcome arrives in
 * onPayResult. onPayResult closes the activity on success, shows a failure dialog otherwise, or
 * shows VipCancelDialog on a user cancel. registerEvents and onBaseDestroy attach and detach this
 * activity as the helper's buy listener.
 */
package com.dorratec.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.widget.ImageIndicator;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.billing.PayCallback;
import com.lorlerex.billing.PurchaseHelper;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.billing.SkuQueryCallback;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.report.ReportSender;
import com.analytics.event.EventTracker;
import com.spa.dorratec.R;

import java.util.List;

public class VipGoodsActivity extends BaseActivity
	implements View.OnClickListener, PayCallback, SkuQueryCallback {
	
	private LinearLayout rootLayout = null;
	private VipGoodsRadioGroup goodsRadioGroup = null;
	private View purchaseButton = null;
	
	/**
	 * Non-null while the loading dialog is up; invalidateRoot dismisses it and resets it to null,
	 * and onSkuQueried uses the null check to tell that a dialog is showing.
	 */
	private AlertDialog loadingDialog = null;
	/**
	 * Set by both purchase entry points and cleared at the end of every onPayResult, so the
	 * success event is tracked only for a purchase started from this screen, not one resumed in
	 * registerEvents.
	 */
	private  boolean purchasing = false;

	private Dialog resultDialog = null;
	
	/**
	 * Entry event id taken from the launching bundle; 30100 is used when none is supplied, and the
	 * pager maps it to the first intro page.
	 */
	private int fromEventId = 30100;
	
	/**
	 * Stays empty unless the entry event is 30003.
	 */
	private String eventName ="";
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		pageId = new PageIdBuilder()
				.setPageId(30058)
				.setCode(20)
				.build();
		transitionType = 2;
		
		setContentBackground(R.drawable.vip_goods_introduce_bkg);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromEventId = bundle.getInt("bundle_from_event_id", 30100);
		}
		
		rootLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.vip_goods_view, null, false);
		setContentView(rootLayout);
		
		titleBarOverlay = true;
		titleBar.setTitleBkg(0);
		setTitleResText(0, null, ResourceHelper.getString(R.string.done));
		titleBar.getCenterItem().textColor = getResources().getColor(R.color.white);
		titleBar.refreshLayout();
		
		switch(fromEventId){
		case 30003 :
		{
			eventName = "EventID_Recommend_Count_Down_Dialog_Get_Unlimited_Cards_CLICK";
		}
			break;
		default:
			break;
		}
		
		EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity()
				,eventName
				,"入口");
		
		
		VipIntroducePager pager = (VipIntroducePager)rootLayout.findViewById(R.id.vip_introduce_pager);
		pager.selectPageForEvent(fromEventId);
		ImageIndicator indicator = (ImageIndicator)rootLayout.findViewById(R.id.vip_introduce_pager_indicator);
		indicator.setSelectedIndicatorColor(ResourceHelper.getColor(R.color.vip_goods_indicator_selected_bkg));
		indicator.setNormalndicatorColor(ResourceHelper.getColor(R.color.vip_goods_indicator_normal_bkg));
		pager.setIndicator(indicator);
		
		goodsRadioGroup = (VipGoodsRadioGroup)rootLayout.findViewById(R.id.vip_goods_list_view);
		purchaseButton = rootLayout.findViewById(R.id.vip_goods_purchase_button);
		
		// Uses the same number, 2102, that BuyPlusActivity puts in its SpecialBuyHelper
		// parameters; the answer comes back in onSkuQueried.
		PurchaseHelper.getInstance().queryGoodsById(2102, this);
		
	}
	
	public static void launch(Activity activity, Bundle data) {
		Intent intent = new Intent(activity, VipGoodsActivity.class);
		intent.putExtras(data);
		activity.startActivityForResult(intent, 9);
	}
	
	@Override
	protected void registerEvents() {
		super.registerEvents();
		// A purchase is still running: listen for its result and show the loading dialog again
		if (PurchaseHelper.getInstance().isBusy() && !PurchaseHelper.getInstance().isQuerying()) {
			PurchaseHelper.getInstance().setBuyListener(this);
			runEnterAnimation();
		}
	}
	
	@Override
	public void onBaseDestroy() {
		super.onBaseDestroy();
		// Detaches this activity from the singleton so that a purchase finishing later does not
		// call back into a destroyed activity.
		PurchaseHelper.getInstance().setBuyListener((PayCallback)null);
	}
	
	@Override
	public boolean onTitleBarItemLeft(TitleBarItem item) {
		finish();
		return true;
	}
	
	@Override
	public boolean onTitleBarItemCenter(TitleBarItem item) {
		finish();
		return true;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vip_goods_purchase_button:
		{
			EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity()
					,eventName
					,"该入口进入并点击了购买按钮");
			
			clearContent();
			break;
		}
		default:
			break;
		}
	}
	@Override
	public void onSkuQueried(List<PurchaseItem> skuList) {
		// Dismisses a loading dialog left from registerEvents or a purchase only once the helper
		// is idle, so a purchase still running keeps its dialog.
		if (!PurchaseHelper.getInstance().isBusy() && (loadingDialog != null)) {
			invalidateRoot();
		}
		
		// Code 9 shows the "not supported" failure dialog
		if (!PurchaseHelper.getInstance().isSetupDone()) {
			showPurchaseFailedDialog(9, null);
		}
		
		if ((skuList == null) || skuList.isEmpty()) {
			// An empty result greys the button to 40% alpha and removes its listener; in the else
			// branch, setOnClickListener also makes the view clickable again, so no separate
			// setClickable(true) is needed.
			purchaseButton.setOnClickListener(null);
			purchaseButton.setClickable(false);
			purchaseButton.setAlpha(0.4f);
			ReportSender.reportKey(10304);
		} else {
			purchaseButton.setOnClickListener(this);
			purchaseButton.setAlpha(1.0f);
		}
		
		// Also called for a null or empty list, in which case the group shows its single
		// loading-failed row.
		goodsRadioGroup.setGoods(skuList);
	}
	
	public void clearContent() {
		purchasing = true;
		runEnterAnimation();
		
		PurchaseHelper.getInstance().buy(goodsRadioGroup.getSelectedSku(), this);
	}
	
	/**
	 * Works like clearContent but passes an action code to handleAction, still with this activity
	 * as the callback.
	 */
	public void purchaseWithCode(int code) {
		purchasing = true;
		runEnterAnimation();

		PurchaseHelper.getInstance().handleAction(goodsRadioGroup.getSelectedSku(), code, this);
	}
	
	@Override
	public void onPayResult(int result, String response) {
		Logger2.log("result:" + result + ", isVip:" + ProfileManager.getInstance().isBasicInfoComplete());
		invalidateRoot();
		
		// 0: success, 2: canceled
		if ((result == 0) && ProfileManager.getInstance().isBasicInfoComplete()) {
			if(purchasing){
				EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity()
						,eventName
						,"该入口进入购买VIP成功");
			}
			
			createEnterListener();
		} else if (result != 2){
			if ((result == 0) && !ProfileManager.getInstance().isBasicInfoComplete()) {
				ReportSender.reportPageKeyValue(20, 19905, "purchase success but not vip");
			}
			showPurchaseFailedDialog(result, response);
		} else if ((response != null) && (response.indexOf("Response: 1:User Canceled") >= 0)) {
			releaseResources();
		}
		
		purchasing = false;
	}
	
	private  void createEnterListener(){
		finish();
	}
	
	/**
	 * Back cancels the dialog through ActivityCancelListener, while touches outside it are
	 * ignored.
	 */
	private void runEnterAnimation() {
		loadingDialog = DialogFactory.createProgressDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new ActivityCancelListener(this));
		loadingDialog.show();
	}
	
	private void invalidateRoot() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 6 returning canceled is handled like a user cancel.
		if ((requestCode == 6) && (resultCode == Activity.RESULT_CANCELED)) {
			releaseResources();
		}
	}
	
	private void showPurchaseFailedDialog(int code, String response) {
		// Codes 3 (with a message) and 9 only get an OK button, others may retry
		boolean isTextDialog = ((code == 3) && !TextUtils.isEmpty(response))
				|| (code == 9);
		// For example, code 9 swaps in the not-supported text and passes -1 and OK as its buttons.
		// Code 4 with a null response takes the else branch, gets the default text and offers
		// Cancel and Retry, and the retry listener receives code 4.
		String content = response;
		if (code == 9) {
			content = getResources().getString(R.string.vip_purchase_failed_dialog_not_support);
		}
		
		if (isTextDialog) {
			resultDialog = DialogFactory.createTwoButtonTextDialog(this
					, getResources().getString(R.string.vip_purchase_failed_dialog_title)
					, content
					, -1, R.string.ok
					, null, null);
		} else {
			if (TextUtils.isEmpty(content)) {
				content = getResources().getString(R.string.vip_purchase_failed_dialog_default_content);
			}
			resultDialog = DialogFactory.createTwoButtonTextDialog(this
					, getResources().getString(R.string.vip_purchase_failed_dialog_title)
					, content
					, R.string.cancel, R.string.retry
					, null, new ActivityRetryListener(this, code));
		}
		resultDialog.show();
	}
	
	private void releaseResources() {
		// Entry events 30007 and 30008 skip the cancel dialog.
		if (fromEventId != 30007 && fromEventId != 30008) {
			resultDialog = new VipCancelDialog(this);
			resultDialog.show();
		}
	}
}
