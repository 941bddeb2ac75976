/*
 * Hosts the received-gift list, with MyReceivePage as the presenter. The page's first section is
 * the data source for MyReceiveList, and the page calls back through ReceiveGiftView to refresh
 * the list or show the gift cover. A row click reaches onEvent as a ReceiveGiftEvent and opens the
 * sender's profile.
 */
package com.dorratec.gift.myreceive;

import android.os.Bundle;

import com.dorratec.cover.CoverActivity;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class MyReceiveGiftActivity extends BaseActivity implements
		ReceiveGiftView {

	private MyReceiveList recyclerList = null;

	@Override
	protected BasePage createPresenter() {
		return createPage();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);
		startSlideMode((byte) 1);
		setContentBackground(R.color.white_bkg);
		pageId = new PageIdBuilder().setPageId(30083).build();
		setTitleSequence(2, ResourceHelper
				.getString(R.string.my_receive_page_title), 0);
		// Only the first section from the presenter's iterator feeds the list, and the raw
		// DataSource cast relies on that section holding MyReceiveItem elements.
		recyclerList = new MyReceiveList(getPageId2(), this,
				(DataSource) ((MyReceivePage) getPresenter()).sectionIterator().next());
		setContentView(recyclerList);
	}

	protected MyReceivePage createPage() {
		return new MyReceivePage();
	}

	@Subscribe
	public void onEvent(ReceiveGiftEvent event) {
		// The uin comes from the record's parsed profile and is passed on as a string.
		ProfileActivity.start4(this, "" + event.gift.getParsedContent().getUin(),
				null, null);
	}

	@Override
	public void notifyDataChanged(int sectionId) {
		// The sectionId is ignored because the list has a single section, so any change redraws
		// the whole list.
		recyclerList.refresh();
	}

	@Override
	public void setLoading(int sectionId, boolean visible) {
	}

	@Override
	public void setRefreshing(int sectionId, boolean enabled) {
	}

	@Override
	public void setRefreshDirection(int sectionId, SwipyRefreshLayoutDirection direction) {
	}

	@Override
	public void showCover(int iconResId, String iconUrl, String content,
			boolean showBackForward) {
		CoverActivity.showGiftCover(iconResId, iconUrl, content,
				showBackForward);
	}
}
