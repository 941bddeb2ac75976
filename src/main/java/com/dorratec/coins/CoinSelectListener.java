/*
 * Callback receiving the CoinItem chosen in a CoinListView.
 */
package com.dorratec.coins;

public interface CoinSelectListener
{
	public void onCoinSelected(CoinItem item);
}
