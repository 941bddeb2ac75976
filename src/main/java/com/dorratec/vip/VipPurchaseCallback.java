package com.dorratec.vip;

import com.lorlerex.billing.PurchaseItem;

/**
 * 购买成功或者失败的回调
 */
public interface VipPurchaseCallback {
    /**
     * 购买成功的回调
     * @param skuInfo 商品信息
     */
    void onBuySuccess(PurchaseItem skuInfo);

    /**
     * 购买失败的回调
     * @param skuInfo 商品信息
     */
    void onBuyFail(PurchaseItem skuInfo);
}
