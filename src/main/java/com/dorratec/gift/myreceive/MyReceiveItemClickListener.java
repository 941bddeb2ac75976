/*
 * Turns a row click into a ReceiveGiftEvent that carries the clicked record and posts it on the
 * default EventBus, where the activity's onEvent picks it up.
 */
package com.dorratec.gift.myreceive;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.ItemBinder;

import org.greenrobot.eventbus.EventBus;

class MyReceiveItemClickListener implements ItemBinder<MyReceiveItem> {
	final MyReceiveList list;

	MyReceiveItemClickListener(MyReceiveList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position, MyReceiveItem item) {
		EventBus.getDefault().post(new ReceiveGiftEvent(item.data));
	}
}
