/*
 * The three display states a CoinBuyItemView can switch between.
 */
package com.dorratec.coins;

public enum CoinState
{
	LOADING,LOADED,FAILED
}
