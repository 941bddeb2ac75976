package com.dorratec.square;

import com.dorratec.callback.ActionCallback;
import com.dorratec.main.data.holder.ValueHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Deferred action that adds a type 2 row to the end of one tab's list.
 */
class HeadInsertCallback implements ActionCallback {
	
	final SquareTabPage page;
	final ValueHolder holder;
	
	HeadInsertCallback(SquareTabPage page, ValueHolder holder) {
		this.page = page;
		this.holder = holder;
	}

	@Override
	public void onAction() {
		final int tabIndex = page.getTabIndex(holder.value);
        // getTabIndex maps unknown values to tab 0; the list is changed in place before the
        // redraw.
        List<TopicReply> list = page.pages.get(tabIndex);
        list.add(new TopicReply(2, null));
        page.notifyRefreshing(tabIndex, false);
        page.notifyPageChanged(tabIndex);
        page.postRefresh(tabIndex, SwipyRefreshLayoutDirection.TOP);
	}

}
