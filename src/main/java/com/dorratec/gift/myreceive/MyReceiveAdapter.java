/*
 * Turns the received-gift data source into list rows. View type 0 gets a MyReceiveItemView inside
 * a MyReceiveViewHolder, and binding hands the item's ContentRecord to that view.
 */
package com.dorratec.gift.myreceive;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class MyReceiveAdapter extends DataAdapter<MyReceiveItem> {

	private PageId pageId = null;

	public MyReceiveAdapter(PageId parentPageId,DataSource<? extends MyReceiveItem> data) {
		super(data);
		// Falls back to PageId's default when the parent id is missing, so every row view gets a
		// usable page id.
		pageId = PageId.orDefault(parentPageId);
	}

	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, int position) {
		final int type = getItemViewType(position);
		switch (type) {
		case 0:
			bindItem(getItem(position), (MyReceiveViewHolder) holder);
			break;
		default:
			break;
		}
	}

	private void bindItem(MyReceiveItem item, MyReceiveViewHolder holder) {
		MyReceiveItemView itemView = (MyReceiveItemView) holder.itemView;
		itemView.bindRecord(item.data);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
			int viewType) {
		MyReceiveViewHolder viewHolder = null;
		// Only view type 0 builds a holder, and any other type returns null, so the data source
		// has to produce type-0 items only.
		switch (viewType) {
		case 0:
			MyReceiveItemView itemView = new MyReceiveItemView(pageId,parent.getContext());
			// Each row is as wide as the parent and takes a fixed height from the gift rank list
			// dimension.
			itemView.setLayoutParams(new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT, ResourceHelper
							.getDimensionPixelSize(R.dimen.gift_rank_list_item_height)));
			viewHolder = new MyReceiveViewHolder(this, itemView);
			break;
		default:
			break;
		}
		return viewHolder;
	}
}
