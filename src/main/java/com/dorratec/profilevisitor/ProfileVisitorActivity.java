/*
 * Shows the list of profile visitors: createPresenter makes a ProfileVisitorPage, and initContent
 * builds a VisitorRecyclerView over that presenter's first section and sets the title. As the page
 * view it rebuilds the list's items when data changes and forwards the refreshing state, while
 * loading and direction changes are ignored.
 */
package com.dorratec.profilevisitor;

import android.os.Bundle;

import com.dorratec.main.page.BasePage;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

public class ProfileVisitorActivity extends BaseActivity implements ProfileVisitorView
{

	private VisitorRecyclerView listView;

	@Override
	public BasePage createPresenter()
	{
		return clearContent();
	}

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		super.initContent(savedInstanceState);
		startSlideMode((byte) 1);

		this.setContentBackground(R.color.white_bkg);

		pageId = new PageIdBuilder().setPageId(30084).build();
		// The presenter must already exist here, since the list is built over its first section.
		listView = new VisitorRecyclerView(pageId, this,
				(DataSource) ((ProfileVisitorPage) getPresenter()).sectionIterator().next());
		setContentView(listView);

		setTitleSequence(2, ResourceHelper.getString(R.string.profile_visitor_page_title), 0);

	}
	
	public ProfileVisitorPage clearContent()
	{
		return new ProfileVisitorPage();
	}

	@Override
	public void notifyDataChanged(int page)
	{
		listView.refreshItems();
	}

	@Override
	public void setLoading(int page, boolean isError)
	{
		
	}

	@Override
	public void setRefreshing(int page, boolean loading)
	{
		listView.setRefreshing(loading);
	}

	@Override
	public void setRefreshDirection(int page, SwipyRefreshLayoutDirection direction)
	{
		
	}
}
