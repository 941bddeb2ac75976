/*
 * Holds one visitor row view together with the adapter that created it.
 */
package com.dorratec.profilevisitor;

import android.support.v7.widget.RecyclerView;

class ItemViewHolder extends RecyclerView.ViewHolder
{
	final VisitorAdapter adapter;
	public ItemViewHolder(VisitorAdapter visitorPage, VisitorItemView visitorItemView)
	{
		super(visitorItemView);
		this.adapter = visitorPage;
	}
}
