/*
 * Shows notification rows in a vertically stacked RecyclerView, backed by a NotificationAdapter
 * over the given data source with taps routed to ItemClickListener.
 */
package com.dorratec.chat.notification;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.common.NullChecks;

/**
 * 聊天消息列表View。
 * 
 */
public class NotificationListView extends RecyclerView {

	private NotificationAdapter	adapter	= null;

	public NotificationListView(Context context, DataSource<NotificationItem> source) {
		super(context);
		// A null source is rejected here, before any adapter is built.
		NullChecks.requireNonNull(source);

		// UI
		setLayoutManager(new LinearLayoutManager(context));
		adapter = new NotificationAdapter(source);
		adapter.setItemBinder(new ItemClickListener(this));
		setAdapter(adapter);
	}

	/**
	 * 刷新列表。
	 * 
	 */
	public void refresh() {
		// Marks the whole data set changed, so every visible row is rebound rather than only the
		// affected ones.
		adapter.notifyDataSetChanged();
	}

}
