/*
 * Puts the updated moment from an event into the first item on the presenter's first page whose
 * moment id matches, replacing that item's first record, and reports the page as changed. Only the
 * first match is updated, and with no match nothing is reported.
 */
package com.dorratec.profile.moments;

import com.dorratec.callback.Callback;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.moment.MomentUpdatedEvent;
import com.dorratec.moment.MomentsItemData;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class UpdateMomentTask implements Callback
{
	final MomentsPresenter presenter;
	final MomentUpdatedEvent event;

	UpdateMomentTask(MomentsPresenter presenter, MomentUpdatedEvent event)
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
				((List<MomentRecord>) momentsItem.data).set(0, event.moment);
				presenter.notifyPageChanged(0);
				break;
			}
		}
	}
}
