/*
 * Runnable that hands a loaded goods list to the activity's BuyBoostView through setItems, with
 * the same 5 the activity passes on creation.
 */
package com.dorratec.boost;

import java.util.List;

class ShowCoinsTask implements Runnable
{
	final BuyBoostActivity activity;
	final List list;

	ShowCoinsTask(BuyBoostActivity activity, List list)
	{
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run()
	{
		activity.coinsView.setItems(list, false, 5);
	}
}
