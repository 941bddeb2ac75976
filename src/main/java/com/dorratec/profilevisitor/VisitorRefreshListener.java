/*
 * Turns swipe-refresh callbacks into VisitorPullRefreshEvent posts on the default EventBus.
 * ProfileVisitorPage receives these events and forwards them to its pull-refresh handler, so the
 * view needs no direct reference to the page.
 */
package com.dorratec.profilevisitor;

import com.dorratec.profilevisitor.event.VisitorPullRefreshEvent;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

class VisitorRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

	final VisitorRecyclerView view;

	VisitorRefreshListener(VisitorRecyclerView view1) {
		view = view1;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// The posted flag is true only when direction equals SwipyRefreshLayoutDirection.TOP.
		EventBus.getDefault().post(new VisitorPullRefreshEvent(direction == SwipyRefreshLayoutDirection.TOP));
	}
}
