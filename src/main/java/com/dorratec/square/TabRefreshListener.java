/*
 * Refresh listener for one tab. Each pull posts a ContactFlagRequest with the tab position and a
 * flag that is true only for a top pull. SquareTabPage handles it as a flagged value and turns it
 * into a request.
 */
package com.dorratec.square;

import com.dorratec.request.contact.ContactFlagRequest;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

class TabRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
	
	final SquareTabView page;
	final int position;
	
	TabRefreshListener(SquareTabView page, int position) {
		this.page = page;
		this.position = position;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		EventBus.getDefault().post(new ContactFlagRequest(position, direction == SwipyRefreshLayoutDirection.TOP));
	}

}
