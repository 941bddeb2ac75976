/*
 * Removes the moment named by a deletion event from the presenter's first page, matching by moment
 * id, and reports that page as changed. Only the first match is removed; the loop breaks right
 * after removing, so it never reads past the now shorter list.
 */
package com.dorratec.profile.moments;

import com.dorratec.callback.Callback;
import com.dorratec.moment.MomentDeletedEvent;
import com.dorratec.moment.MomentsItemData;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class RemoveMomentTask implements Callback
{
	final MomentsPresenter presenter;
	final MomentDeletedEvent event;

	RemoveMomentTask(MomentsPresenter presenter, MomentDeletedEvent event)
	{
		this.presenter = presenter;
		this.event = event;
	}

	@Override
	public void execute()
	{
		List<MomentsItemData> items = presenter.pages.get(0);
		int size = ValueUtils.sizeOf(items);
		for (int i = 0; i < size; ++i)
		{
			MomentsItemData momentsItem = items.get(i);
			if (event.moment.getMomentId().equals(momentsItem.getMoment().getMomentId()))
			{
				items.remove(momentsItem);
				presenter.notifyPageChanged(0);
				break;
			}
		}
	}
}
