/*
 * Receives the SKU query result for CoinsActivity. A non-null list is sorted in place by
 * GoodsPriceComparator and shown in the view. A null list marks every product row failed. An empty
 * list leaves the rows unchanged, because setGoods ignores it.
 */
package com.dorratec.coins;

import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.billing.SkuQueryCallback;

import java.util.Collections;
import java.util.List;

class GoodsListCallback implements SkuQueryCallback
{
    final CoinsActivity activity;

    GoodsListCallback(CoinsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSkuQueried(List<PurchaseItem> inventory)
    {
        if (inventory != null)
        {
            Collections.sort(inventory, new GoodsPriceComparator(activity));
            activity.coinsView.setGoods(inventory);
        }
        else
        {
            activity.coinsView.showGoodsFailed();
        }
    }
}
