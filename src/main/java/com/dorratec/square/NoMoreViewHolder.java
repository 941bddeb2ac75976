/*
 * Holder for the view type 2 no-more text row; SquareAdapter styles the text at creation and never
 * binds it.
 */
package com.dorratec.square;

import android.support.v7.widget.RecyclerView;

import com.lorlerex.ui.SpaTextView;

class NoMoreViewHolder extends RecyclerView.ViewHolder {

	final SquareAdapter adapter;

	public NoMoreViewHolder(SquareAdapter adapter, SpaTextView itemView) {
		super(itemView);
		this.adapter = adapter;
	}
	
}
