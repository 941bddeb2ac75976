/*
 * A RecyclerView for received gifts with a vertical linear layout. It owns a MyReceiveAdapter over
 * the given data source and a binder that turns clicks into ReceiveGiftEvent posts.
 */
package com.dorratec.gift.myreceive;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.common.NullChecks;

public class MyReceiveList extends RecyclerView {

	private MyReceiveAdapter adapter = null;

	public MyReceiveList(PageId parentPageId, Context context, DataSource<MyReceiveItem> data) {
		super(context);
		final LinearLayoutManager llm = new LinearLayoutManager(context);
		setLayoutManager(llm);
		NullChecks.requireNonNull(data);
		adapter = new MyReceiveAdapter(parentPageId, data);
		adapter.setItemBinder(new MyReceiveItemClickListener(this));
		setAdapter(adapter);
	}
	
	/**
	 * Redraws every row from the data source, with no per-item change tracking.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}
}
