/*
 * Turns a store inventory query into PurchaseItems for the requested skus. They are posted with
 * the caller's callback as message 509, the same message DetailMergeCallback posts. A failed
 * query, or a helper whose billingClient is null, falls back to queryOwnedGoods with the same
 * callback.
 */
package com.lorlerex.billing;

import com.lorlerex.common.Logger2;
import com.lorlerex.common.Pair;
import com.libs.billing.util.QueryInventoryListener;
import com.libs.billing.util.Inventory;
import com.libs.billing.util.BillingResult;
import com.libs.billing.util.StoreSkuInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>getName:QueryGoodsCallback</p>
 * 获取商品列表完成的回调
 *
 */
class QueryGoodsCallback implements QueryInventoryListener {

    final SkuQueryCallback callback;
    final ArrayList skuList;
    final PurchaseHelper service;

    QueryGoodsCallback(PurchaseHelper context, SkuQueryCallback callback, ArrayList skuList){
        this.service = context;
        this.callback = callback;
        this.skuList = skuList;
    }
    @Override
    public void onInventoryResult(BillingResult<Inventory> result) {
        // A null billingClient counts as failure even when the result itself succeeded.
        if(this.service.billingClient==null || result.isFailure()){
            Logger2.warn("query goods list fail:"+result);
            this.service.queryOwnedGoods(this.callback);
        } else {
            ArrayList goods = new ArrayList();
            // Keeps skuList order and drops skus the inventory doesn't know. Example: requesting
            // a, b, c when only a and c exist yields a then c. An empty list is still posted.
            Iterator iter = this.skuList.iterator();
            while(iter.hasNext()){
                StoreSkuInfo detail = result.getResult().getSkuInfo((String)iter.next());
                if(detail!=null)goods.add(new PurchaseItem(detail));
            }
            Logger2.info("query goods list success:"+goods);
            this.service.handler.obtainMessage(509, new Pair<>(this.callback,goods)).sendToTarget();
        }
    }
}
