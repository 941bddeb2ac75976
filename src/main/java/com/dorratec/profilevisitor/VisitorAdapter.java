/*
 * Adapts visitor items to RecyclerView rows: view type 1 gets the buy-vip tip header and any other
 * type gets a visitor row. The adapter registers itself as its own item binder, so the base
 * DataAdapter calls back into onBindItem and onItemClick. Binding copies a VisitorItem's name,
 * icons, date, two info lines, new badge and background into its VisitorItemView, while header
 * rows need no binding.
 */
package com.dorratec.profilevisitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.main.window.PageId;
import com.dorratec.profilevisitor.event.VisitorItemEvent;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.ItemBinder;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;

public class VisitorAdapter extends DataAdapter<VisitorItemBase> implements ItemBinder<VisitorItemBase>
{
	private PageId pageId = null;
	private Context context;

	public VisitorAdapter(PageId pageId, DataSource<VisitorItemBase> dataSource, Context context)
	{
		super(dataSource);
		this.pageId = PageId.orDefault(pageId);
		this.context = context;
		this.setItemBinder(this);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType)
		{
		case 0:
			viewHolder = new ItemViewHolder(this, new VisitorItemView(parent.getContext()));
			break;
		case 1:
			viewHolder = new HeaderViewHolder(this, new VisitorBuyVipTipView(parent.getContext()));
			break;
		// Unknown view types fall back to a visitor row, so createItemViewHolder never returns
		// null.
		default:
			viewHolder = new ItemViewHolder(this, new VisitorItemView(parent.getContext()));
		}
		return viewHolder;
	}

	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, int position)
	{
		// Only types 0 and 1 are bound; any other type gets a visitor row from
		// createItemViewHolder but is left unbound.
		switch (getItemViewType(position))
		{
			case 0:
			bindItem((VisitorItem) getItem(position), (ItemViewHolder) holder);
			break;
			case 1:
			bindHeader((HeaderViewHolder) holder);
			break;
		}
	}

	private void bindHeader(HeaderViewHolder headerViewHolder)
	{
		
	}

	private void bindItem(VisitorItem item, ItemViewHolder viewHolder)
	{
		VisitorItemView itemView = (VisitorItemView) viewHolder.itemView;
		itemView.bindProfile(item.getProfile(), item.getVisitId());

		// The name color and the crown icon both follow the profile's private flag, so a visitor
		// with a crown always has the VIP name color.
		if(item.isVip())
		{
			itemView.setNameTextColor(R.color.profile_visitor_page_item_view_name_vip_textcolor);
		}
		else
		{
			itemView.setNameTextColor(R.color.profile_visitor_page_item_view_name_textcolor);
		}

		itemView.setName(item.getName());
		int vipIcon = item.getVipIconRes();
		// -1 means no icon, so the crown is hidden instead of given an image.
		if (vipIcon != -1)
		{
			itemView.setVipVisible(true);
			itemView.setVipIcon(vipIcon);
		}
		else
		{
			itemView.setVipVisible(false);
		}

		// Same rule as the crown: -1 hides the verified badge.
		int verifyIcon = item.getVerifyIconRes();
		if (verifyIcon != -1)
		{
			itemView.setVerifyVisible(true);
			itemView.setVerifyAvatarIcon(verifyIcon);
		}
		else
		{
			itemView.setVerifyVisible(false);
		}

		itemView.setDate(item.getTimeText());
		itemView.setInfo1(item.getDisplayInfo());
		itemView.setInfo2(item.getDescription());
		itemView.setNewVisible(item.isNew());

		// Highlighted rows use the white selector background, others the plain list item
		// background.
		itemView.setBackgroundResource(item.isHighlighted() ? R.drawable.white_selector_bg
				: R.drawable.likelist_item_bkg);
	}


	/**
	 * Posts an event for every clicked item, including the header, whose data is null.
	 */
	@Override
	public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, VisitorItemBase item)
	{
		EventBus.getDefault().post(new VisitorItemEvent(item));
	}
}
