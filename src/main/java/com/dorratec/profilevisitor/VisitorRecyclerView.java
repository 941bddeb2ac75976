/*
 * A refreshable recycler view for visitor items. It wires in a linear layout manager, a
 * VisitorAdapter over the given data source, the source's refresh direction, and a listener that
 * posts pull-refresh events.
 */
package com.dorratec.profilevisitor;

import android.content.Context;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.SafeLinearLayoutManager;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;

public class VisitorRecyclerView extends RefreshableRecyclerView<VisitorItemBase> {

	/**
	 * This default id is replaced by the constructor argument before the adapter is built.
	 */
	private PageId pageId = PageId.orDefault(null);

	public VisitorRecyclerView(PageId pageId, Context context, DataSource<VisitorItemBase> dataSource) {
		super(context);

		this.pageId = pageId;

		setLayoutManager(new SafeLinearLayoutManager(context));
		// The adapter receives the constructor's page id, because the field is assigned just
		// above.
		setAdapter(new VisitorAdapter(this.pageId, dataSource, getContext()));
		setDirection(dataSource.getDirection());
		setOnRefreshListener(new VisitorRefreshListener(this));
	}
}
