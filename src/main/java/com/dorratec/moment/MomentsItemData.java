/*
 * Row item holding a list of moment records, one for a moment row and several for a banner;
 * getMoment reads the first record.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.ui.refreshableview.Item;

import java.util.Arrays;
import java.util.List;

public class MomentsItemData extends Item<List<MomentRecord>> {
	public MomentsItemData(final int type, final List<MomentRecord> data) {
		super(type, data);
	}

	public MomentsItemData(final int type, final MomentRecord record) {
		// Arrays.asList gives a fixed-size list, so set on it works but add or remove throw.
		this(type, Arrays.asList(record));
	}

	public MomentRecord getMoment() {
		return data.get(0);
	}
}
