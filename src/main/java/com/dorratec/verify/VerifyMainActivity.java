/*
 * Entry page of the verify section. It shows a VerifyMainView whose photo actions go to a
 * VerifyMainPhotoListener, and on each ProfileChangedEvent it posts a redraw of that view's verify
 * state through MainHandler. When its events are registered, it also calls UserSetting's
 * setHasEnterVerifyOnVerifyAvatarFail(true).
 */
package com.dorratec.verify;

import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class VerifyMainActivity extends BaseActivity {
	VerifyMainView view = null;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		this.pageId = new PageIdBuilder().setPageId(30034).setCode(82).build();

		startSlideMode((byte) 1);

		view = new VerifyMainView(this, new VerifyMainPhotoListener(this));

		setContentView(view);

		setTitleSequence(2, ResourceHelper.getString(R.string.verify_main_view_page_title), 0);
	}

	@Override
	protected void registerEvents() {
		super.registerEvents();
		UserSetting.getInstance().setHasEnterVerifyOnVerifyAvatarFail(true);
	}

	@Subscribe
	public void onEvent(ProfileChangedEvent event) {
		MainHandler.post(new RefreshMainViewRunnable(this));
	}
}
