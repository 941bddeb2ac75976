/*
 * Forwards a buy-button press for a product to the coins view's action listener, and does nothing
 * while that listener is null.
 */
package com.dorratec.coins;

import com.lorlerex.billing.PurchaseItem;

class BuyClickListener implements BuyClickListener2
{
    final CoinsView coinsView;

    BuyClickListener(CoinsView coinsView)
    {
        this.coinsView = coinsView;
    }

    @Override
    public void onBuy(PurchaseItem item)
    {
        if (coinsView.listener != null)
        {
            coinsView.listener.buyGoods(item);
        }
    }
}
