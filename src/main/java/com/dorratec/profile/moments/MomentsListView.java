/*
 * Shows one profile's moments as a vertical RecyclerView list whose rows come from a
 * MomentsAdapter built over the given data source and page id. The constructor wires the linear
 * layout manager, the adapter and its click listener once. Calling refresh makes the adapter
 * rebind every row after the source has changed.
 */
package com.dorratec.profile.moments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorratec.main.window.PageId;
import com.dorratec.moment.MomentsAdapter;
import com.dorratec.moment.MomentsItemClickListener;
import com.dorratec.moment.MomentsItemData;
import com.dorratec.ui.refreshableview.DataSource;

public class MomentsListView extends RecyclerView
{
	private MomentsAdapter adapter = null;

	public MomentsListView(Context context, PageId pageId, MomentsItemClickListener momentActionsDelegate,
			DataSource<MomentsItemData> dataSource)
	{
		super(context);
		this.setLayoutManager(new LinearLayoutManager(context));
		adapter = new MomentsAdapter(pageId, dataSource);
		adapter.setClickListener(momentActionsDelegate);
		this.setAdapter(adapter);
	}

	public void refresh()
	{
		adapter.notifyDataSetChanged();
	}
}
