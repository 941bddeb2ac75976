/*
 * Callback CoinBuyItemView calls with its bound product when its buy button is clicked.
 */
package com.dorratec.coins;

import com.lorlerex.billing.PurchaseItem;

public interface BuyClickListener2
{
	public void onBuy(PurchaseItem item);
}
