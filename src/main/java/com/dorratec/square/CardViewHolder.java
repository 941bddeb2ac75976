/*
 * Holder for a two-card row, made for every view type except 1 and 2; bindCardRow binds its
 * DoubleCardView.
 */
package com.dorratec.square;

import android.support.v7.widget.RecyclerView;

class CardViewHolder extends RecyclerView.ViewHolder {

	final SquareAdapter adapter;
	public DoubleCardView cardView = null;

	public CardViewHolder(SquareAdapter adapter, DoubleCardView itemView) {
		super(itemView);
		this.adapter = adapter;
		cardView = itemView;
	}
	
}
