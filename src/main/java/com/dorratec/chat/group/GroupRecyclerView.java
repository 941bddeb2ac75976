/*
 * RecyclerView that shows GroupItems from a DataSource through a GroupAdapter; the adapter is
 * created once in the constructor, and setItemClickListener and refreshItems only forward to it.
 */
package com.dorratec.chat.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.SafeLinearLayoutManager;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.ItemBinder;
import com.lorlerex.common.NullChecks;

public class GroupRecyclerView extends RecyclerView {

	private GroupAdapter adapter = null;

	public GroupRecyclerView(boolean showHidden, PageId pageId, Context context, DataSource<GroupItem> dataSource) {
		super(context);
		this.setLayoutManager(new SafeLinearLayoutManager(context));
		// The data source is checked before the adapter is built around it.
		NullChecks.requireNonNull(dataSource);
		this.adapter = new GroupAdapter(dataSource);
		this.setAdapter(this.adapter);
	}

	public void setItemClickListener(ItemBinder itemBinder) {
		this.adapter.setItemBinder(itemBinder);
	}

	public void refreshItems() {
		// Rebinds every row, with no per-item change tracking.
		this.adapter.notifyDataSetChanged();
	}
}
