/*
 * Serialises the billing flow on one message queue. Requests such as setup, inventory query,
 * verify, consume, SKU query and payment arrive as messages, and each case calls the matching
 * PurchaseHelper step. Asynchronous results come back through forwarders and callbacks as
 * completion messages. The shared owner.state field marks the running step.
 */
package com.lorlerex.billing;

import android.os.Message;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.Pair;
import com.libs.billing.util.BillingResult;
import com.libs.billing.util.Helper;
import com.libs.billing.util.Inventory;
import com.libs.billing.util.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the purchase steps one message at a time; while a step is running,
 * other requests are sent again later.
 */
class MessageHandler extends MainHandler {

    /**
     * Each request has a completion code. Only the completion codes listed in
     * PurchaseHelper.isPurchaseMessage pass while a step is running.
     */
    static final int MSG_SETUP = 500;
    static final int MSG_SETUP_FINISHED = 501;

    static final int MSG_QUERY_INVENTORY = 502;
    static final int MSG_QUERY_INVENTORY_FINISHED = 503;

    static final int MSG_CONSUME_TRADING = 504;
    static final int MSG_VERIFY_TRADING_FINISHED = 505;
    static final int MSG_PROCCESS_TRADING = 506;
    static final int MSG_PROCCESS_TRADING_FINISHED = 507;

    static final int MSG_QUERY_SKUS = 508;
    static final int MSG_CACHED_SKUS = 509;

    static final int MSG_CREATE_TRADING_FINISHED = 510;
    static final int MSG_PAY_FINISHED = 511;

    final PurchaseHelper owner;

    MessageHandler(PurchaseHelper owner, int purchaseMsgBase) {
        super(purchaseMsgBase);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Completion messages always run so the busy step can end. Any other message is copied
        // with Message.obtain, since msg itself is still being dispatched, and re-posted after 500
        // until state is back to STATE_NONE.
        if (shouldDefer(msg)) {
            Logger2.info(owner.describeState(owner.state) + "not complete，resend message:" + msg.what);
            sendDelayed(Message.obtain(msg), 500);
            return;
        }

        switch (msg.what) {
            case MSG_SETUP: {
                // STATE_INIT holds back every later request until MSG_SETUP_FINISHED arrives.
                owner.state = PurchaseHelper.STATE_INIT;
                owner.purchaseRecords = BaseEngine.getInstance().getConfig().moments;
                owner.skuDetails = new HashMap<String, PurchaseItem>();
                PurchaseHelper.initProducts();

                // An existing client is reused, so a repeated MSG_SETUP builds no second Helper;
                // onDone disposes it and sets it to null.
                if (owner.billingClient == null)
                    owner.billingClient = new Helper(BaseEngine.getInstance().getContext(), BaseEngine.getInstance().getConfig().publicKey);

                owner.billingClient.startSetup(new SetupFinishedForwarder(this));
                break;
            }

            case MSG_SETUP_FINISHED: {
                owner.onSetupFinished((BillingResult) msg.obj);

                // onSetupFinished may already have moved state to STATE_QUERY_INVENTORY by calling
                // queryPurchases. The check keeps that step marked busy instead of clearing it.
                if (owner.state == PurchaseHelper.STATE_INIT)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }

            case MSG_QUERY_INVENTORY: {
                owner.queryPurchases();
                break;
            }

            // The per-purchase MSG_CONSUME_TRADING messages posted here wait while state is
            // STATE_QUERY_INVENTORY and start only after the reset below. Each then sets
            // STATE_UPLOAD_PURCHASE, so the purchases are verified one after another.
            case MSG_QUERY_INVENTORY_FINISHED: {
                owner.onQueryInventoryFinished((BillingResult<Inventory>) msg.obj);

                if (owner.state == PurchaseHelper.STATE_QUERY_INVENTORY)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }

            case MSG_CONSUME_TRADING: {
                owner.verifyPurchase((Purchase) msg.obj);
                break;
            }

            case MSG_VERIFY_TRADING_FINISHED: {
                OrderResult result = (OrderResult) msg.obj;
                owner.onVerifyFinished(result);

                if (owner.state == PurchaseHelper.STATE_UPLOAD_PURCHASE)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }

            case MSG_PROCCESS_TRADING: {
                owner.consumePurchase((Purchase) msg.obj);
                break;
            }

            case MSG_PROCCESS_TRADING_FINISHED: {
                owner.onConsumeFinished((BillingResult) msg.obj);

                if (owner.state == PurchaseHelper.STATE_CONSUME)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }

            case MSG_QUERY_SKUS: {
                // Pair holds (ids, callback). With DebugConfig.enableLog the ids are ignored, and
                // every configured product SKU is asked from the store instead of the server.
                Pair param = (Pair) msg.obj;
                if (DebugConfig.enableLog)
                    owner.queryAllGoods((SkuQueryCallback) param.second);
                else
                    owner.queryGoodsFromServer((List<Integer>) param.first, (SkuQueryCallback) param.second);
                break;
            }

            case MSG_CACHED_SKUS: {
                // Here the Pair order is reversed, (callback, goods list), and the list may be
                // null.
                Pair param = (Pair) msg.obj;
                owner.onGoodsQueried((SkuQueryCallback) param.first, (ArrayList<PurchaseItem>) param.second);

                if (owner.state == PurchaseHelper.STATE_QUERY_SKUS)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }

            case MSG_CREATE_TRADING_FINISHED: {
                // Pair holds (sku, payload). paySku normally moves state to STATE_IN_PAYING, which
                // the check below leaves in place.
                Pair param = (Pair) msg.obj;
                owner.paySku((String) param.first, (String) param.second);

                if (owner.state == PurchaseHelper.STATE_CREATE_TRAD)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }

            case MSG_PAY_FINISHED: {
                Pair param = (Pair) msg.obj;
                // Pair holds (sku, result). onPayFinished may go on into verification or an
                // inventory query, each of which sets its own state.
                owner.onPayFinished((String) param.first, (BillingResult<Purchase>) param.second);

                if (owner.state == PurchaseHelper.STATE_IN_PAYING)
                    owner.state = PurchaseHelper.STATE_NONE;
                break;
            }
        } // switch(msg.what)
    }

    /**
     * When state is STATE_NONE everything runs; while busy, only completion messages do.
     */
    private boolean shouldDefer(Message msg) {
        return owner.state != PurchaseHelper.STATE_NONE && !owner.isPurchaseMessage(msg);
    }

}
