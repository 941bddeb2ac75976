/*
 * Holds the buy-vip tip row of the visitor list together with the adapter that created it.
 */
package com.dorratec.profilevisitor;

import android.support.v7.widget.RecyclerView;

class HeaderViewHolder extends RecyclerView.ViewHolder 
{
	final VisitorAdapter adapter;
	private VisitorBuyVipTipView headerView = null;
	
	public HeaderViewHolder(VisitorAdapter visitorPage, VisitorBuyVipTipView headerView)
	{
		super(headerView);
		this.adapter = visitorPage;
		this.headerView = headerView;
	}
}
