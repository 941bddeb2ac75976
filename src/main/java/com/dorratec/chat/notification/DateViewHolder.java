/*
 * Holds one date header row, a DateHeaderView, together with the adapter that created it.
 */
package com.dorratec.chat.notification;

import android.support.v7.widget.RecyclerView;

class DateViewHolder extends RecyclerView.ViewHolder {

	final NotificationAdapter	adapter;
	
	public DateViewHolder(NotificationAdapter adapter, DateHeaderView view) {
		super(view);
		this.adapter = adapter;
	}
}
