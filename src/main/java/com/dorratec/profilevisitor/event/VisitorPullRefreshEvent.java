/*
 * A flagged-value event whose flag is start; VisitorRefreshListener passes true for a top pull.
 */
package com.dorratec.profilevisitor.event;

import com.dorratec.main.data.holder.FlaggedValue;

public class VisitorPullRefreshEvent extends FlaggedValue {

	public VisitorPullRefreshEvent(boolean start) {
		super(0, start);
	}
}
