/*
 * Feeds a BoostProfileListView's profiles list to a RecyclerView. It reads that list through the
 * view on every call instead of keeping its own copy, so a list swapped in by the view is picked
 * up at the next notify. Each item's stored view type selects one of two row kinds: an empty-tips
 * row, or a GroupItemView profile row filled by ProfileViewHolder.
 */
package com.dorratec.boost;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.chat.group.GroupItemView;
import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.ui.EmptyTipsView;
import com.spa.dorratec.R;

class BoostProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Row kinds are stored on each BoostViewProfile through setViewType and read back in
	 * getItemViewType.
	 */
	static final int TYPE_PROFILE = 0;
	static final int TYPE_EMPTY_TIP = 1;

	final BoostProfileListView listView;

	BoostProfileAdapter(BoostProfileListView listView)
	{
		this.listView = listView;
	}

	@Override
	public int getItemViewType(int position)
	{
		return listView.profiles.get(position).getViewType();
	}

	@Override
	public int getItemCount()
	{
		return listView.profiles.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		switch (getItemViewType(position))
		{
			case TYPE_PROFILE:
				bindProfile((ProfileViewHolder) holder, position);
				break;
			// Empty-tip rows need no binding, because their icon and text are set once when the
			// holder is created.
			default:
				break;
		}
	}

	private void bindProfile(ProfileViewHolder holder, int position)
	{
		holder.bind(listView.profiles.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder;
		switch (viewType)
		{
			case TYPE_EMPTY_TIP:
				EmptyTipsView emptyTipsView = new EmptyTipsView(listView.getContext());
				emptyTipsView.setIconImageResource(R.drawable.view_profile_empty_icon);
				emptyTipsView.setTips(R.string.boost_view_profile_page_empty_tips);
				RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
				emptyTipsView.setLayoutParams(lp);
				holder = new EmptyViewHolder(listView, emptyTipsView);
				break;
			// Every type other than TYPE_EMPTY_TIP, TYPE_PROFILE included, gets a profile row, so
			// onBindViewHolder's cast to ProfileViewHolder holds for profile rows.
			default:
				GroupItemView groupItemView = new GroupItemView(listView.getContext());
				holder = new ProfileViewHolder(listView, groupItemView);
				break;
		}
		return holder;
	}
}
