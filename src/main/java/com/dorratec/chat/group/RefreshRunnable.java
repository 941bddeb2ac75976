/*
 * Posted task that sets the page view's refresh indicator to the given state, or does nothing if
 * the page has no view.
 */
package com.dorratec.chat.group;

class RefreshRunnable implements Runnable {

	final GroupListPage page;
	final boolean loading;

	RefreshRunnable(GroupListPage page, boolean loading) {
		this.page = page;
		this.loading = loading;
	}

	@Override
	public void run() {
		GroupListView groupListView = page.getView();
		if (groupListView != null)
			groupListView.setRefreshing(this.loading);
	}
}
