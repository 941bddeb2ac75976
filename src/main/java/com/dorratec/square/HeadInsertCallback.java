/*
 * Callback run under the page lock when a page value changes. It maps the value to a tab, appends
 * a type 2 TopicReply with no cards, clears refreshing, redraws the tab and posts a top refresh.
 */
package com.dorratec.square;

import com.dorratec.callback.Callback;
import com.dorratec.main.data.holder.ValueHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

class HeadInsertCallback implements Callback {
	
	final SquareTabPage page;
	final ValueHolder holder;
	
	HeadInsertCallback(SquareTabPage page, ValueHolder holder) {
		this.page = page;
		this.holder = holder;
	}

	@Override
	public void execute() {
		final int tabIndex = page.toSectionIndex(holder.value);
        List<TopicReply> list = page.pages.get(tabIndex);
        list.add(new TopicReply(2, null));
        page.notifyRefreshing(tabIndex, false);
        page.notifyPageChanged(tabIndex);
        page.postRefresh(tabIndex, SwipyRefreshLayoutDirection.TOP);
	}

}
