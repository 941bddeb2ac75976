/*
 * Click listener tied to one CoinItem: each click on the attached view reports that item to the
 * given CoinItemClickListener, and clicks are ignored when that listener is null.
 */
package com.dorratec.coins;

import android.view.View;

class CoinItemClickHandler implements View.OnClickListener
{
	final CoinsItemView itemView;
	final CoinItem item;
	final CoinItemClickListener clickListener;
	
    CoinItemClickHandler(CoinsItemView itemView, CoinItemClickListener listener, CoinItem item)
    {
    	this.itemView = itemView;
    	this.clickListener = listener;
        this.item = item;
    }

    public void onClick(View view)
    {
        if (clickListener != null)
        {
        	clickListener.onItemClick(item);
        }
    }
}
