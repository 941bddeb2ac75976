/*
 * Holds one notification card row, a NotificationItemView, together with the adapter that created
 * it.
 */
package com.dorratec.chat.notification;

import android.support.v7.widget.RecyclerView;

class ChatItemViewHolder extends RecyclerView.ViewHolder {

	final NotificationAdapter	adapter;

	public ChatItemViewHolder(NotificationAdapter adapter, NotificationItemView view) {
		super(view);
		this.adapter = adapter;
	}

}
