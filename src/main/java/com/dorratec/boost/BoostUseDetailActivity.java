/*
 * Hosts the boost usage screen. It builds a BoostUseDetailView with itself as listener, sets the
 * title and clears the menu's boost badge. Each time the page is entered it pushes the current
 * profile into the view. It answers the view's two actions by opening the profile-visitor list, or
 * by logging a click event and opening page 30043.
 */
package com.dorratec.boost;

import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.analytics.event.EventTracker;
import com.spa.dorratec.R;

public class BoostUseDetailActivity extends BaseActivity implements BoostUseDetailListener
{
	private BoostUseDetailView detailView = null;

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		super.initContent(savedInstanceState);

		startSlideMode((byte) 1);

		pageId = new PageIdBuilder().setPageId(30044).setCode(68).build();

		if (getIntent().getExtras() != null)
		{

		}

		// Built with a null profile, so the widgets keep their initial state until onEnter
		// supplies one.
		detailView = new BoostUseDetailView(this, null, this);
		setContentView(detailView);
		setTitleSequence(2, ResourceHelper.getString(R.string.buy_boost_page_title), 0);

		UserSetting.getInstance().setShowBoostBadgeInMenu(false);
	}

	@Override
	protected void onEnter()
	{
		super.onEnter();
		// Runs on every entry, so counts changed elsewhere show up when the user comes back.
		detailView.setProfile(ProfileManager.getInstance().getProfile());
	}

	@Override
	public void openViewProfile()
	{
		startPage(BoostViewProfileActivity.class);
	}

	@Override
	public void onGetExtraBoost()
	{
		EventTracker.onEvent(this, "EventID_GetExtraBoost_Click");
		// 30043 is the page id BuyBoostActivity builds for itself; this page's id is passed along
		// as a parameter.
		PageNavigator.openPageWithParams(30043, pageId);
	}
}
