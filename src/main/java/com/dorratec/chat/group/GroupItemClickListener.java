package com.dorratec.chat.group;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.ItemBinder;

/**
 * The click handler of the group rows: each call passes the clicked item to the
 * presenter.
 */
class GroupItemClickListener implements ItemBinder<GroupItem>
{

	GroupItemClickListener(ChatGroupFragment fragment)
	{
		this.fragment = fragment;
	}
	final ChatGroupFragment fragment;

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position, GroupItem item)
	{
		((GroupListPage) fragment.getPresenter()).onItemClick(item);
	}

}
