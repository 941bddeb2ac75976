/*
 * Holder for a boost row: SquareAdapter creates it for view type 1, and bindBoostRow fills its
 * BoostRowView with cards.
 */
package com.dorratec.square;

import android.support.v7.widget.RecyclerView;

class BoostViewHolder extends RecyclerView.ViewHolder {

	final SquareAdapter adapter;
	BoostRowView boostLayout = null;

	public BoostViewHolder(SquareAdapter adapter, BoostRowView boostView) {
		super(boostView);
		this.adapter = adapter;
		boostLayout = boostView;
	}
	
}
