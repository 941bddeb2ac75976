/*
 * Drives the in-app purchase flow through one shared instance: setup, inventory query, server
 * verification, consumption, SKU lookup and payment. Each step starts from a MessageHandler
 * message and ends when a callback posts a completion message back. The int field state names the
 * running step so the handler can defer other requests. finishBuy hands buyListener one result
 * code per flow and then clears it. SKU details are cached in skuDetails for payment and
 * reporting.
 */
package com.lorlerex.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.feature.Moments;
import com.lorlerex.boot.BootStage;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.Pair;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.TradeInfo;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.GoodsListResponse;
import com.lorlerex.network.proto.ResultResponse;
import com.lorlerex.report.ReportSender;
import com.libs.billing.util.BillingResult;
import com.libs.billing.util.Helper;
import com.libs.billing.util.Inventory;
import com.libs.billing.util.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseHelper implements UserSwitchListener, LoadStep, CompletionListener {

	private static PurchaseHelper instance = null;

	/**
	 * Filled once by initProducts; pairs each store SKU with an int code that getProductIdIndex
	 * reads back.
	 */
	public static ArrayList<ProductRef> products = null;

	/**
	 * Created on the first MSG_SETUP and set to null by onDone. Most steps check it and end the
	 * buy with result 8 when it is null.
	 */
	Helper billingClient = null;
	/**
	 * setupDone is true only when setup succeeded and subscriptions are supported, and it gates
	 * buy and both SKU queries. storeAvailable is set on any successful setup and only feeds the
	 * failure report.
	 */
	private boolean setupDone = false;
	private boolean storeAvailable = false;
	/**
	 * A token stored here with 1 counts as verified, so verifyPurchase skips the server for it.
	 */
	Moments purchaseRecords = null;
	/**
	 * Set by buy, handleAction or setBuyListener, and cleared by finishBuy when it delivers a
	 * result.
	 */
	private PayCallback buyListener = null;

	MainHandler handler = null;

	/**
	 * Holds one of the STATE_ constants below; any non-zero value makes the handler defer new
	 * requests.
	 */
	int state = 0;

	/**
	 * Keyed by product id and filled by onGoodsQueried. startPay reads it to choose the
	 * subscription or managed flow, and reportPurchase reads it for the price.
	 */
	HashMap<String, PurchaseItem> skuDetails;

	static void initProducts() {
		// Built only once per process, on the first setup. A themeMode other than the three listed
		// leaves the list empty but not null.
		if (products == null) {
			products = new ArrayList<ProductRef>();
			if (BaseEngine.getInstance().getConfig().themeMode == 10000) {
				products.add(new ProductRef("luxy_googleplay_subscription_vip1month_test", 1005));
				products.add(new ProductRef("luxy_googleplay_subscription_msg1month_test", 1030));
				products.add(new ProductRef("luxy_googleplay_consume_coinlevel1_test", 1065));
			} else if (BaseEngine.getInstance().getConfig().themeMode == 10011) {
				products.add(new ProductRef("mixy_googleplay_subscription_vip1month_test", 1020));
			} else if (BaseEngine.getInstance().getConfig().themeMode == 10022) {
				products.add(new ProductRef("hift_googleplay_subscription_vip1month_test", 1055));
			}
		}
	}

	private PurchaseHelper() {
		handler = new MessageHandler(this, 500);
	}

	public static PurchaseHelper getInstance() {
		if (instance == null) {
			synchronized (PurchaseHelper.class) {
				if (instance == null) {
					instance = new PurchaseHelper();
				}
			}
		}
		return instance;
	}

	@Override
	public void load(LoadFinishHandler finishListener) {
		// Reports the load finished at once without waiting for setup. Requests posted later queue
		// behind MSG_SETUP.
		Logger2.info(" start async purchase module");
		handler.start();

		handler.obtain(MessageHandler.MSG_SETUP).sendToTarget();

		UserManager.getInstance().addListener(this);
		finishListener.finish();
	}

	@Override
	public void onDone() {
		Logger2.info("Destroying helper");
		UserManager.getInstance().removeListener(this);
		handler.stop();
		// With the client gone, callbacks that still arrive take the null-client path and end with
		// result 8. Resetting state makes isBusy report idle.
		if (billingClient != null) {
			billingClient.dispose();
			billingClient = null;
		}
		state = STATE_NONE;
		buyListener = null;
	}

	void onSetupFinished(BillingResult result) {
		if (billingClient == null)
			return;

		// A failed setup leaves both flags false, so later buy calls end with result 9 and SKU
		// queries answer null.
		if (!result.isSuccess()) {
			Logger2.warn("pay module start fail: " + result);
			ReportSender.reportValue(19905, "Iab setup failed. " + result.getMessage() + (" store version:" + Helper.getStoreVersion(BaseEngine.getInstance().getContext())));
			DebugConfig.logResponse(result);
		} else {
			// A store without subscription support still counts as available, but setupDone stays
			// false: buying is refused and no inventory query runs.
			storeAvailable = true;
			// see if subscription is support
			if (!billingClient.subscriptionsSupported()) {
				Logger2.warn("not support subscribe");
				ReportSender.reportValue(19905, "Dosen't support subscription. store version:" + Helper.getStoreVersion(BaseEngine.getInstance().getContext()));
			} else {
				Logger2.info("pay module start complete，version:" + Helper.getStoreVersion(BaseEngine.getInstance().getContext()));
				setupDone = true;
				queryPurchases();
			}
		}
	}

	@Override
	public void onUserDataReady() {
	}

	@Override
	public void onUserSwitched(int newuin, FetchResult fetchResult) {
		// The query is only requested when idle; a switch during a running step triggers no
		// inventory check.
		if (state == STATE_NONE)
			requestQueryInventory();
	}

	@Override
	public void onUserLogout() {
	}

	// query if goods has been bought
	public void requestQueryInventory() {
		handler.obtain(MessageHandler.MSG_QUERY_INVENTORY).sendToTarget();
	}

	public static final int STATE_NONE = 0;
	public static final int STATE_INIT = 1;
	public static final int STATE_QUERY_INVENTORY = 2;
	public static final int STATE_UPLOAD_PURCHASE = 3;
	public static final int STATE_CONSUME = 4;
	public static final int STATE_QUERY_SKUS = 5;
	public static final int STATE_CREATE_TRAD = 6;
	public static final int STATE_IN_PAYING = 7;

	final void queryPurchases() {
		// Dropping queued MSG_QUERY_INVENTORY messages folds repeated requests into this run.
		handler.remove(MessageHandler.MSG_QUERY_INVENTORY);
		// With no user id and boot unfinished, nothing happens and the listener is kept. Once boot
		// has finished, a missing user id or client ends the buy with result 8.
		if (UserManager.getInstance().getUin() != 0 || BaseEngine.getInstance().isState(BootStage.FINISH)) {
			if (billingClient != null && UserManager.getInstance().getUin() != 0) {
				Logger2.info("start querting has buy goods");
				state = STATE_QUERY_INVENTORY;
				billingClient.queryInventoryAsync(new InventoryForwarder(this));
			} else {
				finishBuy(8, "m.queryInventory uin:" + UserManager.getInstance().getUin() + " basestat:" + BaseEngine.getInstance().getStateName());
			}
		}
	}

	final void onQueryInventoryFinished(BillingResult<Inventory> result) {
		if (billingClient == null) {
			finishBuy(8, "m.onQueryInventoryFinish");
			return;
		}

		if (result.isFailure()) {
			Logger2.warn("query has buy goods fail:" + result);
			finishBuy(7, "m.onQueryInventoryFinish", result.getMessage());
			return;
		}

		Inventory inv = result.getResult();
		List<Purchase> purchases = inv.getAllPurchases();

		if (purchases == null || purchases.isEmpty()) {
			Logger2.info("query has buy goods complete，no has buy goods");
			finishBuy(0, "m.onQueryInventoryFinish noInventory");
			return;
		}

		Logger2.info("query has buy goods complete，has " + purchases.size() + " has buy goods");
		// Each purchase gets its own MSG_CONSUME_TRADING. The first finishBuy clears buyListener,
		// so with two purchases only the first outcome reaches it.
		for (Purchase product : purchases) {
			Logger2.info("continue consume goods:" + product);
			handler.obtain(MessageHandler.MSG_CONSUME_TRADING, product).sendToTarget();
		}
	}

	void verifyPurchase(Purchase purchase) {
		Logger2.info("3.verify purchase...");
		state = STATE_UPLOAD_PURCHASE;

		// Recorded tokens and the static android.test SKUs skip the server; the posted OrderResult
		// is marked as already successful.
		if (purchaseRecords.has(purchase.getToken(), 1) || isTestSku(purchase.getSku())) {
			Logger2.info("3.has verified，no need to verify");
			handler.obtain(MessageHandler.MSG_VERIFY_TRADING_FINISHED, new OrderResult(this, true, purchase, null, null)).sendToTarget();
			return;
		}

		MsgPacket packet = BaseEngine.getNetworkConfig().makeSalesReqPacket(purchase, new VerifyCallback(this, new ResultResponse(), purchase));
		if (packet != null)
			NetworkManager.getInstance().send(packet);
	}

	void onVerifyFinished(OrderResult result) {
		// A result without a purchase is a verification failure, ending with result 3 and the
		// server or socket message.
		if (result == null || result.result == null) {
			finishBuy(3, "m.onUploadPurchaseFinished check purchase", (result != null ? result.message : null));
			return;
		}
		// Proceeds when verification was skipped or the server returned a header; the header goes
		// to the configured resultListener first.
		if (result.success || result.response != null) {
			if (result.response != null) {
				BaseEngine.getInstance().getConfig().resultListener.onResult(result.response);
			}
			// Items of type "inapp" are consumed next. Other types are recorded with 1 so they are
			// not verified again, and are reported only when the server did the check.
			if (result.result.getItemType().equalsIgnoreCase("inapp")) {
				handler.obtain(MessageHandler.MSG_PROCCESS_TRADING, result.result).sendToTarget();
			} else {
				purchaseRecords.add(result.result.getToken(), result.result.getSku(), 1);
				if (!result.success)
					reportPurchase(result.result, "m.onUploadPurchaseFinished");
				finishBuy(0, "m.onUploadPurchaseFinished");
			}
		} else {
			finishBuy(3, "m.onUploadPurchaseFinished check usrInfo", (result != null ? result.message : null));
		}
	}

	void consumePurchase(Purchase purchase) {
		if (billingClient == null) {
			finishBuy(8, "consumeSync");
			return;
		}

		Logger2.info("4.consume... " + purchase);
		// The result returns through ConsumeForwarder as MSG_PROCCESS_TRADING_FINISHED, which
		// resets this state.
		state = STATE_CONSUME;
		billingClient.consumeAsync(purchase, new ConsumeForwarder(this));
	}

	public void onConsumeFinished(BillingResult<Purchase> result) {
		if (billingClient == null) {
			finishBuy(8, "m.onConsumeFinished");
			return;
		}
		if (result.isSuccess()) {
			Logger2.info("4.consume success");
			Purchase purchase = result.getResult();
			// Only a successful consume is reported as a purchase, with its price when details are
			// cached.
			reportPurchase(purchase, "m.onConsumeFinished");
			finishBuy(0, "m.onConsumeFinished");
		} else {
			Logger2.warn("4.consume fail:" + result);
			finishBuy(4, "m.onConsumeFinished", result.getMessage());
		}
	}

	public void handleAction(String sku, int action, PayCallback buyListener) {
		// Action 0 forgets the SKU's record, so the next verification goes to the server, then
		// re-queries inventory. Actions 1 and 2 buy, and 3, 4 and 7 only re-query. Any other
		// action becomes the result code: action 5 gives onPayResult(5, null).
		switch (action) {
		case 0:
			purchaseRecords.clear(sku);
			this.buyListener = buyListener;
			requestQueryInventory();
			break;

		case 1:
		case 2:
			this.buy(sku, buyListener);
			break;

		case 3:
		case 4:
		case 7:
			this.buyListener = buyListener;
			requestQueryInventory();
			break;

		default:
			this.buyListener = buyListener;
			finishBuy(action, "m.rebuy");
			return;
		}
	}

	public void queryGoodsById(int id, SkuQueryCallback callback) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(id);
		queryGoods(ids, callback);
	}

	public void queryGoods(List<Integer> ids, SkuQueryCallback callback) {
		// The request is a handler message, so it waits while another step runs.
		handler.obtain(MessageHandler.MSG_QUERY_SKUS, new Pair(ids, callback)).sendToTarget();
	}

	void queryGoodsFromServer(List<Integer> goodIds, SkuQueryCallback callback) {
		// Before setup completes, the callback gets null at once and state is untouched.
		if (setupDone == false) {
			callback.onSkuQueried(null);
			return;
		}

		// STATE_QUERY_SKUS stays set across the server reply and the store query that follows, so
		// other requests wait for both.
		state = STATE_QUERY_SKUS;

		MsgPacket packet = BaseEngine.getNetworkConfig().makeGoodsInfoReqPacket(goodIds, new GoodsQueryCallback(this, new GoodsListResponse(), callback));
		if (packet != null)
			NetworkManager.getInstance().send(packet);
	}

	void queryGoodsDetails(ArrayList<PurchaseItem> goodsList, SkuQueryCallback callback) {
		ArrayList<String> skuIds = new ArrayList<String>();
		for (PurchaseItem item : goodsList)
			skuIds.add(item.getProductId());

		// Store details are fetched for the server's product ids, and DetailMergeCallback gets the
		// server list to combine with them.
		queryGoodsFromStore(skuIds, new DetailMergeCallback(this, callback, goodsList));
	}

	void queryOwnedGoods(SkuQueryCallback callback) {
		// The null list makes onGoodsQueried answer the caller with null.
		handler.obtain(MessageHandler.MSG_CACHED_SKUS, new Pair(callback, null)).sendToTarget();
	}

	boolean syncSkuDetail(PurchaseItem goods, List<PurchaseItem> skuList) {
		// Matches product ids ignoring case, copies the first match's details into goods and
		// returns true. With no match, it returns false and goods is unchanged.
		for (PurchaseItem detail : skuList) {
			if (goods.getProductId().equalsIgnoreCase(detail.getProductId())) {
				goods.skuDetails = detail.skuDetails;
				return true;
			}
		}
		return false;
	}

	@Deprecated
	void queryAllGoods(SkuQueryCallback callback) {
		ArrayList<String> skuIds = new ArrayList<String>();
		// Asks the store for the static test SKU plus every configured product SKU.
		skuIds.add("android.test.purchased");
		if (products != null) {
			for (ProductRef ref : products) {
				skuIds.add(ref.sku);
			}
		}
		queryGoodsFromStore(skuIds, callback);
	}

	private void queryGoodsFromStore(ArrayList<String> skuIds, SkuQueryCallback callback) {
		if (setupDone == false || billingClient == null) {
			callback.onSkuQueried(null);
			return;
		}

		state = STATE_QUERY_SKUS;
		billingClient.querySkuDetailsAsync(skuIds, new QueryGoodsCallback(this, callback, skuIds));
	}

	void onGoodsQueried(SkuQueryCallback callback, ArrayList<PurchaseItem> goodsList) {
		// A later entry with the same product id replaces an earlier one. A null list leaves the
		// cache unchanged and is still passed to the callback.
		if (goodsList != null) {
			for (PurchaseItem goods : goodsList) {
				skuDetails.put(goods.getProductId(), goods);
			}
		}
		callback.onSkuQueried(goodsList);
	}

	public void buy(String sku, PayCallback buyListener) {
		// The listener is stored before the checks so refused purchases are reported too: result 9
		// without setup, result 1 while another step runs.
		this.buyListener = buyListener;

		if (setupDone == false) {
			Logger2.warn("not support pay");
			ReportSender.reportKey(10303);
			finishBuy(9, "m.buy");
			return;
		} else if (state != STATE_NONE) {
			Logger2.warn("last buy not complete，can not start new buy");
			finishBuy(1, "m.buy op:" + state);
			return;
		}
		ReportSender.reportKey(10300);

		createTrading(sku, buyListener);
	}

	private void createTrading(String sku, PayCallback buyListener) {
		// Marks the step busy before the network request; CreateTradeCallback, built with the SKU,
		// handles the reply.
		state = STATE_CREATE_TRAD;
		Logger2.info("start buy :\n1.create trading... " + sku);
		MsgPacket packet = BaseEngine.getNetworkConfig().makeSalesIsLiveReqPacket(new CreateTradeCallback(this, new TradeInfo(), sku));
		if (packet != null)
			NetworkManager.getInstance().send(packet);
	}

	void paySku(String sku, String payload) {
		if (billingClient == null) {
			finishBuy(8, "m.onCreateTradingFinished");
			return;
		}
		// A missing SKU or payload ends the buy with result 1 without launching the store flow.
		if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(payload)) {
			finishBuy(1, "m.onCreateTradingFinished sku:" + sku + ", payload:" + payload);
			return;
		}

		startPay(sku, payload);
	}

	private void startPay(String sku, String payload) {
		Logger2.info("2.pay...");

		if (billingClient == null) {
			finishBuy(8, "m.paySync");
			return;
		}

		Activity activity = BaseEngine.getInstance().getCurrentActivity();
		// The store flow needs a current activity; without one, the buy ends with result 8.
		if (activity == null) {
			Logger2.warn("2.MainActivity not start，can not to pay");
			finishBuy(8, "m.paySync no activity");
			return;
		}

		state = STATE_IN_PAYING;

		// A SKU missing from the cache is launched as a managed product, since isSubscribe is then
		// false.
		PurchaseItem item = skuDetails.get(sku);
		boolean isSubscribe = item != null && item.isSubscription();
		if (isSubscribe) {
			Logger2.info("2.start subscribe goods ...");

			// Subscriptions report through PurchaseCallback and managed products through
			// PayFinishedForwarder; both carry the SKU.
			billingClient.launchSubscriptionPurchaseFlow(activity, sku, BaseEngine.getInstance().getConfig().requestCode, new PurchaseCallback(this, sku), payload);
		} else {
			Logger2.info("2.start Managed goods pay");
			billingClient.launchPurchaseFlow(activity, sku, BaseEngine.getInstance().getConfig().requestCode, new PayFinishedForwarder(this, sku), payload);
		}
	}

	void onPayFinished(String sku, BillingResult<Purchase> result) {
		if (billingClient == null) {
			finishBuy(8, "m.onPayFinished");
			return;
		}
		if (result.isFailure()) {
			if (result.getResponse() == 7 || result.getResponse() == -1011) {
				// an earlier purchase is still pending: look the inventory up again
				Logger2.info("2.find a not complete pay，continue");
				// Clearing the record before the query sends the pending purchase through server
				// verification again.
				purchaseRecords.clear(sku);
				queryPurchases();
			} else {
				Logger2.warn("2.pay fail:" + result);
				finishBuy(2, "m.onPayFinished", result.getMessage());
			}
		} else {
			Logger2.info("2.pay complete:" + String.valueOf(result.getResult()));
			ReportSender.reportValue(10301, "m.onPayFinished");
			// The record is cleared first, so verifyPurchase sends this purchase to the server
			// unless it is a test SKU.
			purchaseRecords.clear(sku);
			verifyPurchase(result.getResult());
		}

	}

	private void finishBuy(int result, String reason) {
		finishBuy(result, reason, null);
	}

	private void finishBuy(int result, String reason, String msg) {
		// Result 0 is success. Every other code is also reported with the reason, the message, and
		// whether setup and the server connection were available.
		Logger2.info("buy over , result:" + result + " " + reason + (msg != null ? (" " + msg) : ""));

		if (result != 0)
			ReportSender.reportValue(19905, result + ", " + reason + ", " + msg + ", setup " + (storeAvailable ? "success" : "fail") + ", server " + (NetworkManager.getInstance().isConnected() ? " available" : " not available"));

		if (buyListener != null) {
			// The field is cleared before the call. That way each flow reports once, and a
			// listener set inside onPayResult, for example by a new buy, survives.
			PayCallback listener = buyListener;
			buyListener = null;
			listener.onPayResult(result, msg);
		}
	}

	private void reportPurchase(Purchase purchase, String tag) {
		ReportSender.reportValue(10302, tag);
		if (purchase != null && purchase.getSku() != null) {
			String sku = purchase.getSku();
			PurchaseItem item = skuDetails.get(sku);
			if (item != null && item.skuDetails != null) {
				ReportSender.reportMetric(sku, item.skuDetails.getPrice());
			}
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// With the client gone, an activity result carrying the configured request code is
		// answered here. The buy ends with result 8, a paying state is freed, and true marks the
		// result as handled.
		if (billingClient == null && (BaseEngine.getInstance().getConfig() != null && requestCode == BaseEngine.getInstance().getConfig().requestCode)) {
			finishBuy(8, "m.handleActivityResult");
			if (state == STATE_IN_PAYING)
				state = STATE_NONE;
			return true;
		}
		return billingClient != null ? billingClient.handleActivityResult(requestCode, resultCode, data) : false;
	}

	boolean isPurchaseMessage(Message msg) {
		// Only completion messages are listed; request messages such as MSG_CONSUME_TRADING and
		// MSG_QUERY_SKUS wait while busy.
		return msg.what == MessageHandler.MSG_SETUP_FINISHED || msg.what == MessageHandler.MSG_QUERY_INVENTORY_FINISHED || msg.what == MessageHandler.MSG_VERIFY_TRADING_FINISHED || msg.what == MessageHandler.MSG_PROCCESS_TRADING_FINISHED || msg.what == MessageHandler.MSG_CACHED_SKUS || msg.what == MessageHandler.MSG_CREATE_TRADING_FINISHED || msg.what == MessageHandler.MSG_PAY_FINISHED;
	}

	String describeState(int state) {
		String name = null;

		switch (state) {
		case PurchaseHelper.STATE_NONE:
			name = "no operation";
			break;
		case PurchaseHelper.STATE_INIT:
			name = " init ";
			break;
		case PurchaseHelper.STATE_QUERY_INVENTORY:
			name = "query inventory";
			break;
		case PurchaseHelper.STATE_UPLOAD_PURCHASE:
			name = " upload purchase to verify";
			break;
		case PurchaseHelper.STATE_CONSUME:
			name = "Google consume";
			break;
		case PurchaseHelper.STATE_QUERY_SKUS:
			name = "query skus";
			break;
		case PurchaseHelper.STATE_CREATE_TRAD:
			name = "create trading";
			break;
		case PurchaseHelper.STATE_IN_PAYING:
			name = "purchase";
			break;
		default:
			name = "unknown";
			break;
		}
		return name;
	}

	public void setBuyListener(PayCallback callback) {
		buyListener = callback;
	}

	public boolean isBusy() {
		return state != STATE_NONE;
	}

	public boolean isQuerying() {
		return state == STATE_QUERY_SKUS;
	}

	// true if a subscription can be purchased. False if in-app
	// billing may be unavailable on this device.
	public boolean isSetupDone() {
		return setupDone;
	}

	private boolean isTestSku(String sku) {
		// These are the reserved static test SKUs; purchases of them never go to the server for
		// verification.
		return sku.equals("android.test.purchased") || sku.equals("android.test.canceled") || sku.equals("android.test.item_unavailable") || sku.equals("android.test.refunded");
	}

	// TODO: move to PurchaseItem
	public int getProductIdIndex(PurchaseItem item) {
		// Returns the code paired with the SKU in products, or 0 for a null item or id or no
		// match. For example, with themeMode 10011 the mixy test SKU gives 1020.
		if (item != null && item.getProductId() != null) {
			String sku = item.getProductId();

			for (ProductRef p : products) {
				if (p.sku.equals(sku)) {
					return p.code;
				}
			}
		}
		return 0;
	}
}
