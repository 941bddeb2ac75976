/*
 * Replaces the first record of each item on the presenter's first page with the matching record
 * from a moment list event, then reports the page as changed. Matching uses indexOf, so it relies
 * on MomentRecord equality; every item is checked, and the page is reported changed even when
 * nothing matched.
 */
package com.dorratec.profile.moments;

import com.dorratec.callback.Callback;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.moment.MomentListEvent;
import com.dorratec.moment.MomentsItemData;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class SyncMomentLikesTask implements Callback {
	final MomentsPresenter presenter;
	final MomentListEvent event;

	SyncMomentLikesTask(MomentsPresenter presenter, MomentListEvent event) {
		this.presenter = presenter;
		this.event = event;
	}

	@Override
	public void execute() {
		List<MomentsItemData> items = presenter.pages.get(0);
		int size = ValueUtils.sizeOf(items);
		for (int i = 0; i < size; ++i) {
			MomentsItemData item = items.get(i);
			int index = event.moments.indexOf(item.getMoment());
			if (index >= 0) {
				((List<MomentRecord>) item.data).set(0, event.moments.get(index));
			}
		}

		presenter.notifyPageChanged(0);
	}
}
