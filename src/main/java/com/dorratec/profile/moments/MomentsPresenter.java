/*
 * Loads one profile's moments, groups them into list items and appends a closing no-more row for
 * the moments page. setProfileUin must be called before loading, because loadItems returns null
 * while the id is still 0. Bus events for deleted, updated and liked moments are each wrapped in a
 * task that edits the presenter's first page and is handed to runLocked rather than run directly.
 */
package com.dorratec.profile.moments;

import android.graphics.drawable.Drawable;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.page.RefreshablePageBase;
import com.dorratec.moment.MomentDeletedEvent;
import com.dorratec.moment.MomentListEvent;
import com.dorratec.moment.MomentUpdatedEvent;
import com.dorratec.moment.MomentsDataManager;
import com.dorratec.moment.MomentsItemData;
import com.dorratec.moment.NoMoreItemData;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MomentsPresenter extends RefreshablePageBase<List<MomentRecord>, MomentsItemData, MomentsView>
{
	private int profileUin = 0;

	public void setProfileUin(int profileUin)
	{
		this.profileUin = profileUin;
	}
	
	@Subscribe
	public void onEvent(MomentDeletedEvent event)
	{
		runLocked(new RemoveMomentTask(this, event));
	}

	@Subscribe
	public void onEvent(MomentUpdatedEvent event)
	{
		runLocked(new UpdateMomentTask(this, event));
	}

	@Subscribe
	public void onEvent(MomentListEvent event)
	{
		runLocked(new SyncMomentLikesTask(this, event));
	}

	@Override
	public CharSequence getTips(int position)
	{
		return null;
	}

	@Override
	public Drawable getIcon(int position)
	{
		return null;
	}

	@Override
	public List<MomentsItemData> toItems(boolean reset, int page, List<List<MomentRecord>> data)
	{
		// The no-more row is appended on every call, after whatever items the base class built
		// from the grouped records.
		List<MomentsItemData> items = super.toItems(reset, page, data);
		MomentsItemData noMoreItem = new NoMoreItemData(ResourceHelper.getString(R.string.moment_no_more));
		items.add(noMoreItem);
		return items;
	}

	@Override
	protected MomentsItemData createItem(int type, int page, List<MomentRecord> items)
	{
		return new MomentsItemData(type, items);
	}

	@Override
	protected List<List<MomentRecord>> loadItems(int page)
	{
		// Zero is the field's starting value and also what the activity passes when its intent
		// carries no id.
		if (profileUin == 0)
		{
			return null;
		}
		// Records are looked up by the id as a string and then grouped into lists; createItem
		// wraps each list in one MomentsItemData.
		List<MomentRecord> moments = MomentsDataManager.getInstance().loadItems(String.valueOf(profileUin));
		List<List<MomentRecord>> result = MomentsDataManager.groupItems(moments);
		return result;
	}
}
