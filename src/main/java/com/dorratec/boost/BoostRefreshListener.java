package com.dorratec.boost;

import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.main.PageRequestManager;
import com.dorratec.square.FavoriteManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Both TOP and BOTTOM send createLoadRequest(0, activity) under the activity's page id. Other
 * directions do nothing.
 */
class BoostRefreshListener implements SwipyRefreshLayout.OnRefreshListener
{
	final BoostViewProfileActivity activity;

	BoostRefreshListener(BoostViewProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction)
	{
		if (direction == SwipyRefreshLayoutDirection.TOP)
		{
			PageRequestManager.getInstance().addRequest(activity.pageId, FavoriteManager.getInstance().createLoadRequest(0, activity));
		}
		else if (direction == SwipyRefreshLayoutDirection.BOTTOM)
		{
			// highest sequence among unread entries; the request below does not use it
			int sequence = 0;
			for (BoostViewProfile profile : activity.profileList.getDataList())
			{
				// The null check comes first because getSequence is unboxed in the comparisons.
				if (profile.getSequence() != null && profile.getSequence() > 0)
				{
					if (profile.getSequence() > sequence && !profile.isRead())
					{
						sequence = profile.getSequence();
					}
				}
			}
			PageRequestManager.getInstance().addRequest(activity.pageId, FavoriteManager.getInstance().createLoadRequest(0, activity));
		}
	}
}
