/*
 * Lists profiles in a BoostProfileListView. It starts from FavoriteManager's cached favorite list,
 * then issues a load request through PageRequestManager when events are registered. Results arrive
 * in onProfilesRefreshed and onProfilesAppended, which post ReplaceProfilesTask or
 * AppendProfilesTask through MainHandler instead of changing the list inside the callback. Row
 * taps open the tapped user's profile, gift taps open a gift page for that user, and a blacklist
 * result from a later page removes that user's row.
 */
package com.dorratec.boost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.gift.BuyGiftIntentBuilder;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.square.FavoriteManager;
import com.dorratec.square.TitleBarItemListener;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

import java.util.List;

public class BoostViewProfileActivity extends BaseActivity implements TitleBarItemListener, ProfileActionCallback
{
	BoostProfileListView profileList = null;

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		super.initContent(savedInstanceState);
		startSlideMode((byte) 1);

		pageId = new PageIdBuilder().setPageId(30045).setCode(71).build();

		// The activity is the list's ProfileActionCallback, so row and gift taps come back here.
		profileList = new BoostProfileListView(pageId, this, this);
		// Shows the cached list at once; a null or empty list becomes the empty-tip row.
		profileList.setProfiles(FavoriteManager.getInstance().getFavoriteList());
		profileList.setOnRefreshListener(new BoostRefreshListener(this));
		setContentView(profileList);
		setTitleSequence(2, ResourceHelper.getString(R.string.boost_view_profile_page_title), 0);
	}

	@Override
	public boolean onTitleBarItemLeft(TitleBarItem titleBarItem)
	{
		// Returning true marks the left title item as handled.
		finish();
		return true;
	}

	@Override
	protected void registerEvents()
	{
		// The spinner is turned on before the request. setProfiles and appendProfiles clear it.
		profileList.setRefreshing(true);
		PageRequestManager.getInstance().addRequest(this.pageId, FavoriteManager.getInstance().createLoadRequest(0, this));
		super.registerEvents();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			// Only the blacklist result is handled. Other OK results, or results without extras,
			// leave the list unchanged.
			if (data != null && data.getExtras() != null)
			{
				final Bundle extras = data.getExtras();
				final boolean isBlack = extras.getBoolean("key_add_to_black_list");
				if (isBlack)
				{
					final String uid = extras.getString("key_add_to_black_list_uin");
					// removeProfile ignores a null or empty uid, so a missing
					// key_add_to_black_list_uin does nothing.
					profileList.removeProfile(uid);
				}
			}
		}
	}

	@Override
	public void onProfileClick(Profile profile, String uin)
	{
		ProfileActivity.start4(this, uin, pageId, null);
	}

	@Override
	public void onSendGift(Profile profile, String userId)
	{
		// Opens page 30040 with the tapped user set as the gift recipient; the Profile argument is
		// not used.
		PageNavigator.openPageWithBundle(30040, new BuyGiftIntentBuilder().setSendToUin(userId).toBundle());
	}

	@Override
	public void onProfilesRefreshed(final List<BoostViewProfile> datas)
	{
		MainHandler.post(new ReplaceProfilesTask(this, datas));
	}

	@Override
	public void onProfilesAppended(final List<BoostViewProfile> datas)
	{
		MainHandler.post(new AppendProfilesTask(this, datas));
	}
}
