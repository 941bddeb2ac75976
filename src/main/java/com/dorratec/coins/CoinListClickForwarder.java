/*
 * Relays an item click to the owning CoinListView's coinSelectListener, read at click time, so a
 * null listener or one replaced later is honored.
 */
package com.dorratec.coins;

class CoinListClickForwarder implements CoinItemClickListener
{
	final CoinListView listView;

    CoinListClickForwarder(CoinListView listView)
    {
    	this.listView = listView;
    }

	@Override
	public void onItemClick(CoinItem item)
	{
		if (listView.coinSelectListener != null)
		{
	        listView.coinSelectListener.onCoinSelected(item);
		}
	}
}
