/*
 * Hosts the moments list of one profile, opened through start, which puts the profile id and
 * profile into the intent and launches for a result with request code 11. initContent reads those
 * extras, hands the id to the MomentsPresenter made by createPresenter, and builds the list over
 * the presenter's first section. Bus events set flags for changed moments and a successful report;
 * when the activity finishes, both flags go back to the caller in the result intent. On destroy it
 * asks the moments data manager to sync pending items and replies.
 */
package com.dorratec.profile.moments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BasePage;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.moment.MomentActionsDelegate;
import com.dorratec.moment.MomentsChangedEvent;
import com.dorratec.moment.MomentsDataManager;
import com.dorratec.moment.ReportSuccessEvent;
import com.dorratec.profile.Profile;
import com.dorratec.ui.refreshableview.DataSource;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class ProfileMomentsActivity extends BaseActivity implements MomentsView
{
	private Dialog loadingDialog = null;

	private boolean momentsChanged = false;
	private MomentsListView momentsView = null;
	private boolean addedToBlackList = false;

	private Profile profile = null;

	@Override
	protected BasePage createPresenter()
	{
		// The casts to MomentsPresenter in initContent rely on clearContent returning that type.
		return clearContent();
	}

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		super.initContent(savedInstanceState);

		setContentBackground(R.color.white);

		int uin = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// A missing id stays 0, which makes the presenter's loadItems return null.
			uin = bundle.getInt("bundle_open_uin", 0);
			profile = bundle.getParcelable("bundle_open_profile");
		}
		((MomentsPresenter) getPresenter()).setProfileUin(uin);

		// The page id is keyed by the profile id, so each profile's moments page gets its own id.
		pageId = new PageIdBuilder().setPageId(30017).setCode(3).setKeyFromInt(uin).build();

		// The list reads the first section the presenter exposes, so the presenter must already
		// exist and have its id set before this line.
		momentsView = new MomentsListView(this, getPageId2(), new MomentActionsDelegate(this), (DataSource)
				((MomentsPresenter) getPresenter()).sectionIterator().next());
		this.setContentView(momentsView);

		setTitleSequence(2, profile.name, 0);
		startSlideMode((byte) 1);
	}

	@Subscribe
	public void onEvent(MomentsChangedEvent event)
	{
		this.momentsChanged = true;
	}

	@Subscribe
	public void onEvent(ReportSuccessEvent event)
	{
		// A successful report closes the page, and the flag set here reaches the caller through
		// the result built in onFinishInternal.
		this.addedToBlackList = true;
		this.finish();
	}

	protected MomentsPresenter clearContent()
	{
		MomentsPresenter presenter = new MomentsPresenter();
		return presenter;
	}

	public static void start(Activity context, int profileUin, Profile profile)
	{
		Intent intent = new Intent(context, ProfileMomentsActivity.class);
		intent.putExtra("bundle_open_uin", profileUin);
		intent.putExtra("bundle_open_profile", profile);
		context.startActivityForResult(intent, 11);
	}

	@Override
	public boolean onTitleBarItemCenter(TitleBarItem item)
	{
		finish();
		return true;
	}

	@Override
	public void onBaseDestroy()
	{
		super.onBaseDestroy();
		MomentsDataManager.getInstance().syncPendingItems();
		MomentsDataManager.getInstance().syncPendingReplies();
	}

	@Override
	protected void onFinishInternal()
	{
		super.onFinishInternal();

		// The caller reads these two booleans under the keys below to decide whether to drop the
		// profile and whether to reload its moments.
		Intent result = new Intent();
		result.putExtra("key_add_to_black_list", this.addedToBlackList);
		result.putExtra("key_need_refresh_moments", this.momentsChanged);
		setResult(Activity.RESULT_OK, result);
	}

	@Override
	public void notifyDataChanged(int page)
	{
		momentsView.refresh();
	}

	@Override
	public void setRefreshing(int page, boolean loading)
	{
	}

	@Override
	public void setLoading(int page, boolean isError)
	{
	}

	@Override
	public void setRefreshDirection(int page, SwipyRefreshLayoutDirection direction)
	{
	}
}
