/*
 * Sorts store products for GoodsListCallback by the integer read under key 8. A missing value, or
 * text that fails to parse (which is logged), counts as 0. Such products therefore sort after
 * those with positive values.
 */
package com.dorratec.coins;

import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.common.Logger2;

import java.util.Comparator;

class GoodsPriceComparator implements Comparator
{
    final CoinsActivity activity;

    GoodsPriceComparator(CoinsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareGoods((PurchaseItem) obj1, (PurchaseItem) obj2);
    }

    // descending by the numeric value stored under key 8
    public int compareGoods(PurchaseItem item1, PurchaseItem item2)
    {
        // For values 100 and 500, compareGoods(100, 500) returns 400, so the 500 item sorts first.
        return parsePrice(item2) - parsePrice(item1);
    }

    private int parsePrice(PurchaseItem item)
    {
        String value = item.getValueByKey(8);
        if (value != null)
        {
            try
            {
                return Integer.parseInt(value, 10);
            }
            catch (Exception e)
            {
                Logger2.error(e);
            }
        }
        return 0;
    }
}
