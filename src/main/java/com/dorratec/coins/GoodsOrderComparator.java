/*
 * Orders gift goods by ascending sort order for CoinsManager.getGiftGoods; orders 3 and 1 compare
 * as 2, so the order-1 goods come first.
 */
package com.dorratec.coins;

import com.dorratec.db.generated.GiftGoods;

import java.util.Comparator;

class GoodsOrderComparator implements Comparator
{
    final CoinsManager manager;

    GoodsOrderComparator(CoinsManager manager)
    {
        this.manager = manager;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareByOrder((GiftGoods) obj1, (GiftGoods) obj2);
    }

    public int compareByOrder(GiftGoods goods1, GiftGoods goods2)
    {
        return goods1.getSortOrder() - goods2.getSortOrder();
    }
}
