/*
 * Shows a vertical list of BoostViewProfile rows that can be refreshed from both ends, backed by
 * one list that BoostProfileAdapter reads directly. setProfiles replaces the rows and turns a null
 * or empty result into a single empty-tip row. appendProfiles adds a page of rows, and
 * removeProfile drops one user's row. setProfiles and appendProfiles both stop the refresh
 * indicator, and every change calls notifyDataSetChanged so the adapter re-reads the list.
 */
package com.dorratec.boost;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.lorlerex.common.ValueUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class BoostProfileListView extends RefreshableRecyclerView
{
	/**
	 * Shared with the adapter, which indexes into it for counts, view types and binding.
	 */
	List<BoostViewProfile> profiles = null;
	private BoostProfileAdapter adapter = null;
	ProfileActionCallback listener = null;
	private PageId pageId = PageId.orDefault(null);

	public BoostProfileListView(PageId pageId, Context context, ProfileActionCallback listener)
	{
		super(context, new LinearLayoutManager(context), null);
		this.pageId = PageId.orDefault(pageId);
		this.setDirection(SwipyRefreshLayoutDirection.BOTH);
		this.setBackgroundResource(R.color.white_bkg);
		this.listener = listener;
		profiles = new ArrayList<>();
		LinearLayoutManager lm = new LinearLayoutManager(context);
		adapter = new BoostProfileAdapter(this);
		this.setAdapter(adapter);
	}

	public void appendProfiles(List<BoostViewProfile> views)
	{
		// A null or empty append only ends the refresh indicator.
		setRefreshing(false);
		if (views != null && !views.isEmpty())
		{
			profiles.addAll(views);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * After this call the view keeps the passed list object itself, so later appends and removals
	 * change that list.
	 */
	public void setProfiles(List<BoostViewProfile> views)
	{
		// hide is true when views has entries. For example, null or an empty list is replaced by a
		// new list holding one TYPE_EMPTY_TIP item, so the adapter shows the tip row.
		boolean hide = !(views == null || views.isEmpty());
		if (!hide)
		{
			views = new ArrayList<>();
			BoostViewProfile profile = new BoostViewProfile();
			profile.setViewType(BoostProfileAdapter.TYPE_EMPTY_TIP);
			views.add(profile);
		}
		setRefreshing(false);
		profiles.clear();
		profiles = views;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes only the first row whose user id equals uin. A null or empty uin, or an empty list,
	 * does nothing.
	 */
	public void removeProfile(String uin)
	{
		if (!TextUtils.isEmpty(uin) && ValueUtils.isNotEmpty(profiles))
		{
			for (BoostViewProfile profile : profiles)
			{
				if (uin.equals(profile.getUserId()))
				{
					profiles.remove(profile);
					adapter.notifyDataSetChanged();
					// Leaving the for-each right after remove keeps the iterator from continuing
					// over a modified list, which would throw ConcurrentModificationException.
					break;
				}
			}
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<BoostViewProfile> getDataList()
	{
		return profiles;
	}
}
