/*
 * Shows the discovery preferences view and saves changes when the title bar's center item is
 * pressed. clearContent may send a main-settings request and a filter request, shows one
 * cancelable loading dialog if either goes out, and marks which ones are outstanding in
 * pendingState and pendingRequests. If neither is needed, the activity finishes at once. The
 * callbacks built with this activity handle the answers, and runEnterAnimation offers a retry
 * dialog.
 */
package com.dorratec.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.setting.SettingItemClickListener;
import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.dorratec.vip.VipBundleBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.proto.ItemList;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.ui.LoadingDialog;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class DiscoveryPreferencesActivity extends BaseActivity implements SettingItemClickListener
{
	MsgPacket settingRequest = null;
	MsgPacket mainSettingRequest = null;

	FirstStepCallback settingResponseHandler = null;
	SecondStepCallback mainSettingHandler = null;
	DiscoveryPreferencesView settingView = null;

	LoadingDialog loadingDialog = null;
	private Dialog reportFailDialog = null;
	int pendingRequests = 0;
	int pendingState = 0;

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		settingView = new DiscoveryPreferencesView(this);
		settingView.setDiscoveryPreferencesViewClickListener(new EthnicityPickerListener(this));
		settingView.setOnSettingItemClickListener(this);
		setContentView(settingView);

		// TitleBar
		setTitleResText(0, ResourceHelper.getString(R.string.discovery_preferences_page_title),
				ResourceHelper.getString(R.string.done));

		pageId = new PageIdBuilder().setPageId(30003).setCode(66).build();
		transitionType = 2;
	}

	@Override
	public boolean onTitleBarItemCenter(TitleBarItem item)
	{
		clearContent();
		return true;
	}

	final void clearContent()
	{
		// Main settings are read only when basic info is complete; otherwise mainSettingInfo stays
		// null and no main-settings request is sent.
		SettingInfo mainSettingInfo = null;
		if (ProfileManager.getInstance().isBasicInfoComplete())
		{
			mainSettingInfo = settingView.getMainSettingInfo();
		}

		ItemList settingInfo = settingView.buildSettingInfo(true);

		boolean isDiff = false;
		if (mainSettingInfo != null)
		{
			// 主设置有修改，发送网络请求
			isDiff = true;
			// The loading dialog is up before any answer can dismiss it.
			createEnterListener();
			pendingState = 1;
			mainSettingHandler = new SecondStepCallback(this);
			mainSettingRequest = ProfileManager.getInstance().sendDataRequest(mainSettingInfo, null, true, mainSettingHandler);
		}
		else
		{
			pendingState = 0;
		}

		// The filter request goes out only when the newly built filter differs from the stored
		// match filter. The dialog is shown here only if the first request has not already shown
		// it.
		if (!ProfileManager.isSameUser(settingInfo, UserSetting.getInstance().getMatchFilter()))
		{
			if (!isDiff)
			{
				createEnterListener();
			}
			pendingRequests = 1;
			settingResponseHandler = new FirstStepCallback(this);
			settingRequest = ProfileManager.getInstance().sendFilterRequest(settingResponseHandler, settingInfo);
			isDiff = true;
		}
		else
		{
			pendingRequests = 0;
		}

		// No request was sent, so there is nothing to wait for and the page closes directly.
		if (!isDiff)
		{
			finish();
		}
	}

	private void createEnterListener()
	{
		loadingDialog = DialogFactory.createCancelableDialog(this, R.string.recommend_filter_updating,
				new ProgressCancelListener(this));
		loadingDialog.show();
	}

	final void runEnterAnimation()
	{
		// The retry dialog has two actions, handled by ExitConfirmClickListener and
		// ResetClickListener.
		reportFailDialog = DialogFactory.createRetryDialog(this, R.string.recommend_filter_report_fail_title,
				R.string.recommend_filter_report_fail_content, new ExitConfirmClickListener(this),
				new ResetClickListener(this));
		reportFailDialog.show();
	}

	@Override
	public void onItemClick(SettingItemView view)
	{
		SettingItemData data = (SettingItemData) view.getTag();
		// Only actions 17, 18 and 26 are handled, through handleVipItemClick; clicks on other
		// items are ignored.
		switch (data.action)
		{
		case 17:
		case 18:
		case 26:
			handleVipItemClick(data.action);
			break;
		}
	}

	@Override
	protected void onEnter()
	{
		super.onEnter();
		// The switches are refreshed on every entry while basic info is incomplete.
		if (!ProfileManager.getInstance().isBasicInfoComplete())
		{
			settingView.refreshSwitches();
		}
	}

	private void handleVipItemClick(int itemId)
	{
		// Users with complete basic info stay on this page. Others are sent to the same target
		// page with an event id that depends on the action and with this page's id as the source.
		if (ProfileManager.getInstance().isBasicInfoComplete())
		{
			return;
		}

		switch (itemId)
		{
		case 17:
			PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).setCode(20).build(),
					new VipBundleBuilder().setEventId(30005).setPageId(getPageId2()).toBundle());
			break;
		case 18:
			PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).setCode(20).build(),
					new VipBundleBuilder().setEventId(30006).setPageId(getPageId2()).toBundle());
			break;
		case 26:
			PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).setCode(20).build(),
					new VipBundleBuilder().setEventId(36003).setPageId(getPageId2()).toBundle());
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}

		// Both request codes read the chosen list from the extras, but only request code 2 applies
		// it, as the ethnicity list. With no extras, a null list is passed.
		if (requestCode == 20 || requestCode == 2)
		{
			ArrayList<String> chooseList = null;
			Bundle bundle = data.getExtras();
			if (bundle != null)
			{
				chooseList = bundle.getStringArrayList("bundle_result_tag_choose_list");
			}

			if (requestCode == 2)
			{
				settingView.setEthnicityList(chooseList);
			}
		}
	}
}
