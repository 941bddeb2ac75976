package com.dorratec.profilevisitor;

import com.dorratec.profilevisitor.event.VisitorPullRefreshEvent;
import com.orangegangsters.github.swipyrefreshlayout.library.w;
import com.orangegangsters.github.swipyrefreshlayout.library.x;

import org.greenrobot.eventbus.EventBus;

class VisitorRefreshListener implements w {

	final VisitorRecyclerView view;

	VisitorRefreshListener(VisitorRecyclerView view1) {
		view = view1;
	}

	@Override
	public void a(x direction) {
		// The posted flag is true only when direction equals x.TOP.
		EventBus.getDefault().post(new VisitorPullRefreshEvent(direction == x.TOP));
	}
}
