/*
 * Callback receiving the CoinItem whose row was clicked.
 */
package com.dorratec.coins;

public interface CoinItemClickListener
{
	public void onItemClick(CoinItem item);
}
