/*
 * Actions the coins view hands to its host: buying a product, or earning coins.
 */
package com.dorratec.coins;

import com.lorlerex.billing.PurchaseItem;

public interface CoinsActionListener
{
	void buyGoods(PurchaseItem product);

	void showBuyDialog();
}
