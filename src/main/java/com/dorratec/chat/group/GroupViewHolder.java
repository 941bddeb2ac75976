/*
 * Holder for one GroupItemView row that also keeps a reference to the adapter that created it.
 */
package com.dorratec.chat.group;

import android.support.v7.widget.RecyclerView;

class GroupViewHolder extends RecyclerView.ViewHolder
{

	public GroupViewHolder(GroupAdapter adapter, GroupItemView view)
	{
		super(view);
		this.owner = adapter;
	}
	final GroupAdapter owner;

}
