/*
 * Turns a tap on a list row into a NotificationClickEvent posted on the default EventBus, carrying
 * that row's conversation, which ChatNotificationActivity receives to navigate.
 */
package com.dorratec.chat.notification;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.ItemBinder;

import org.greenrobot.eventbus.EventBus;

class ItemClickListener implements ItemBinder<NotificationItem> {
	
	final NotificationListView owner;
	
	ItemClickListener(NotificationListView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int index, NotificationItem item) {
		EventBus.getDefault().post(new NotificationClickEvent(item.data));
	}
}
