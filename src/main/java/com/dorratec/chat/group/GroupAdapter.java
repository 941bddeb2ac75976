/*
 * Binds GroupItem data from a DataSource to GroupItemView rows. Only view type 0 is handled:
 * createItemViewHolder builds a full-width row of fixed height wrapped in a GroupViewHolder, and
 * onBindItem fills it. Any other type gets a null holder and is not bound.
 */
package com.dorratec.chat.group;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class GroupAdapter extends DataAdapter<GroupItem>
{
	public GroupAdapter(DataSource<? extends GroupItem> dataSource)
	{
		super(dataSource);
	}

	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, int position)
	{
		switch (getItemViewType(position))
		{
		case 0:
			bindGroupItem(getItem(position), (GroupViewHolder) holder);
			break;
		default:
			break;
		}
	}

	private void bindGroupItem(GroupItem item, GroupViewHolder holder)
	{
		// Rows are recycled, so showDetails runs and every field is set again on each bind.
		GroupItemView view = (GroupItemView) holder.itemView;
		view.showDetails();
		// A fixed icon resource, set for the news and temp-group entries, takes priority over the
		// profile avatar and hides its badge text.
		if (item.getIconRes() != null)
		{
			view.headView.setImageResource(item.getIconRes());
			view.headView.setBadgeTextVisible(false);
		}
		else
		{
			// getNewCount is the session id parsed as a number, with 0 as the fallback.
			view.headView.bindProfile(
							item.getProfile(),
							item.getNewCount(),
							0,
							true);
		}
		view.badgeView.setBadgeNumber(item.getBadgeNumber());
		view.nameView.setText(item.getName());
		view.nameView.setText(item.getName());
        view.setNameTextColor(item.isVerified());// change name color
		view.infoView.setText(item.getSummary());
		view.dateView.setText(item.getLastTime());
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type)
	{
		GroupViewHolder holder = null;
		switch (type)
		{
		case 0:
			GroupItemView cardView = new GroupItemView(parent.getContext());
			cardView.setBackgroundResource(R.drawable.likelist_item_bkg);
			cardView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.recommend_likelist_item_height)));
			holder = new GroupViewHolder(this, cardView);
			break;
		default:
			break;
		}
		return holder;
	}
}
