/*
 * Merges store SKU details into a list of goods and keeps only the entries
 * PurchaseHelper.syncSkuDetail accepts. The survivors are posted with the original callback as
 * message 509. When the details are null or nothing survives, it falls back to queryOwnedGoods
 * with the same callback.
 */
package com.lorlerex.billing;

import com.lorlerex.common.Logger2;
import com.lorlerex.common.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>getName:DetailMergeCallback</p>
 * 获取商品详情完成的回调
 *
 */
class DetailMergeCallback implements SkuQueryCallback {
    final SkuQueryCallback callback;
    /**
     * Filtered in place in onSkuQueried, so the list passed to the constructor itself loses the
     * rejected items.
     */
    final ArrayList goods;
    final PurchaseHelper service;

    DetailMergeCallback(PurchaseHelper context, SkuQueryCallback callback, ArrayList goods){
        this.service = context;
        this.callback = callback;
        this.goods = goods;
    }
    @Override
    public void onSkuQueried(List<PurchaseItem> details) {
        if(details==null){
            this.service.queryOwnedGoods(this.callback);
        } else {
            Iterator iter = this.goods.iterator();
            // Removal goes through Iterator.remove, because removing through the list during this
            // loop would throw ConcurrentModificationException.
            while(iter.hasNext()){
                PurchaseItem item = (PurchaseItem)iter.next();
                if(!this.service.syncSkuDetail(item,details)) {
                    iter.remove();
                }
            }
            if(this.goods.isEmpty()){
                this.service.queryOwnedGoods(this.callback);
            } else {
                Logger2.info("merge goods detail success:"+this.goods);
                this.service.handler.obtainMessage(509, new Pair<>(this.callback,this.goods)).sendToTarget();
            }
        }
    }
}
