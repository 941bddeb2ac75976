/*
 * Maps notification list items to RecyclerView rows by view type: type 1 is a date header, type 2
 * a text-only notice and type 3 a notice with an image. createItemViewHolder builds the view and
 * holder for a type, and onBindItem casts that same holder back and fills it from the item at the
 * index, so each type must map to the same holder class in both switches.
 */
package com.dorratec.chat.notification;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

/**
 * 消息数据适配器。
 * 
 */
public class NotificationAdapter extends DataAdapter<NotificationItem> {

    public NotificationAdapter(DataSource<? extends NotificationItem> source) {
		super(source);
	}

	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, int index) {
		switch (getItemViewType(index)) {
			case 1:
				bindDateItem((DateItem) getItem(index), (DateViewHolder) holder);
				break;
			case 2:
				// Type 2 rows are bound in placeholder mode: no image, no arrow and no pressed
				// state.
				bindChatItem(true, getItem(index), (ChatItemViewHolder) holder);
				break;
			case 3:
				// Type 3 rows get the full card with image, arrow and pressed state.
				bindChatItem(false, getItem(index), (ChatItemViewHolder) holder);
				break;
		}
	}

	/**
	 * 绑定聊天Item。
	 * 
	 */
	private void bindChatItem(boolean placeholder, NotificationItem item, ChatItemViewHolder holder) {
		if (placeholder)
			((NotificationItemView) holder.itemView).bindPlaceholder(item.data);
		else ((NotificationItemView) holder.itemView).bindMessage(item.data);
	}

	/**
	 * 绑定日期Item。
	 * 
	 */
	private void bindDateItem(DateItem item, DateViewHolder holder) {
		((DateHeaderView) holder.itemView).setTimeText(item.text);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case 1: {
				DateHeaderView view = new DateHeaderView(parent.getContext());
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each header spans
				// the list width and is as tall as its label.
				view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
				holder = new DateViewHolder(this, view);
				break;
			}
			case 2:
			case 3: {
				NotificationItemView view = new NotificationItemView(parent.getContext());
				RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
				// The same margin dimension is applied on all four sides, spacing cards from each
				// other and from the list edges.
				params.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_margin);
				params.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_margin);
				params.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_margin);
				params.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_margin);
				view.setLayoutParams(params);
				holder = new ChatItemViewHolder(this, view);
				break;
			}
		}
		// A view type other than 1, 2 or 3 leaves the holder null.
		return holder;
	}

}
