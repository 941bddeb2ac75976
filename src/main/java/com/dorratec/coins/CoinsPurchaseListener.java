/*
 * Receives store purchase outcomes for the coins page. On both success and failure, it reports the
 * order id under the page's code when purchase data exists, using keys 10701 and 10702. Only
 * success refreshes the displayed coin total.
 */
package com.dorratec.coins;

import com.dorratec.vip.VipPurchaseCallback;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.report.ReportSender;

class CoinsPurchaseListener implements VipPurchaseCallback
{
    final CoinsActivity activity;

    CoinsPurchaseListener(CoinsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBuySuccess(PurchaseItem item)
    {
        if (item != null)
        {
            if (item.purchaseData != null)
            {
                ReportSender.reportPageKeyValue(activity.pageId.getCode(), 10701, item.purchaseData.getOrderId());
            }
        }
        // Runs even when the item or its purchase data is null.
        activity.coinsView.refreshTotalCoins();
    }

    @Override
    public void onBuyFail(PurchaseItem item)
    {
        if (item != null)
        {
            if (item.purchaseData != null)
            {
                ReportSender.reportPageKeyValue(activity.pageId.getCode(), 10702, item.purchaseData.getOrderId());
            }
        }
    }
}
