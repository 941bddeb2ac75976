/*
 * Holds one MyReceiveItemView row and keeps the adapter that created it.
 */
package com.dorratec.gift.myreceive;

import android.support.v7.widget.RecyclerView;

class MyReceiveViewHolder extends RecyclerView.ViewHolder {
	final MyReceiveAdapter adapter;

	public MyReceiveViewHolder(MyReceiveAdapter adapter, MyReceiveItemView itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
