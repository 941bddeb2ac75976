/*
 * Builds a scrolling discovery-settings screen and converts between it and two server structures.
 * On construction it reads the stored match filter from UserSetting. It decodes numbered PageQuery
 * and FieldInfo entries into ethnicity tags, an age range, two gender filters and a roaming
 * location, then fills the rows that buildSettingViews creates. User edits arrive through dialogs
 * and helper listener classes, which write straight into the package-visible fields.
 * buildSettingInfo encodes the current state back into an ItemList with the same ids.
 * getMainSettingInfo carries the invisible and do-not-disturb switches as options 210 and 209, but
 * only when they differ from the stored values.
 */
package com.dorratec.profile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.recommend.GenderChoiceView;
import com.dorratec.recommend.RomaingView;
import com.dorratec.setting.SettingItemClickListener;
import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemSwitchView;
import com.dorratec.setting.SettingItemView;
import com.dorratec.ui.dialog.BaseDialog;
import com.dorratec.ui.widget.RangeSeekView;
import com.dorratec.user.UserSetting;
import com.dorratec.vip.SpecialBuyHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserSettings;
import com.lorlerex.common.UiUtils;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.ItemList;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.network.proto.PageQuery;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.ui.DialogBuilder;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class DiscoveryPreferencesView extends ScrollView implements View.OnClickListener, SettingItemClickListener {
	
	
	/**
	 * Set by initFromSettings and later replaced by the list buildSettingInfo builds;
	 * buildSettingInfo returns it unchanged unless it is null or a rebuild is forced.
	 */
	private ItemList			settingsInfo		= null; // 保存从用户资料里面设置好的发现设置
	// 这部分UI
	private LinearLayout		container			= null;
	// 宣告ethnic栏
	private ArrayList<String>	ethnicities			= new ArrayList<String>();
	/**
	 * Names in ethnicities are matched against R.array.ethnicity and sent as array indexes under
	 * id 119; setEthnicityList swaps in the caller's list instead of copying it.
	 */
	private ProfileEditInfoHobbyItem ethnicityItem  = null;
	
	// 宣告age栏目
	RangeSeekView						ageRange		= null;
	/**
	 * Each gender filter is 1 when that gender is included in Show Me and 0 otherwise; both start
	 * at 1 and are sent as ids 103 and 104.
	 */
	int						manFilter			= 1;
	int						womanFilter			= 1;
	ProfileEditInfoItem					showMeItem			= null;
	// 宣告Roaming栏目
	private ProfileEditInfoItem			roamingItem			= null;

	// 以下是VIP选区
	private Dialog						showMeDialog		= null;
	GenderChoiceView					showMeView			= null;
	Dialog								roamingDialog		= null;
	// 保存当前选择的romaing国家
	UserProfile							roamingInfo			= null;
	
	/**
	 * Purchase helper for non-VIP users who tap the roaming row; RoamingClickListener creates it
	 * on first use and reuses it.
	 */
	SpecialBuyHelper					vipDialog			= null;

	// 此项目用于检测再发现中开启或者关闭隐私模式。
	private boolean				invisibleOn				= false;
	/**
	 * This field and invisibleOn hold the pending switch states. They are seeded from options 209
	 * and 210 when logged in and updated by onItemClick. getMainSettingInfo compares them with the
	 * stored options.
	 */
	private boolean				doNotDisturbOn			= false;

	/**
	 * Outside listener that receives every switch click after this view has recorded the new
	 * state.
	 */
	private SettingItemClickListener	settingClickListener	= null;
	private SettingItemSwitchView		invisibleSwitch			= null;
	private SettingItemSwitchView		doNotDisturbSwitch		= null;
	
	private DiscoveryPreferencesListener discoveryListener	= null;

	public DiscoveryPreferencesView(Context context) {
		super(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		this.setBackgroundColor(getResources().getColor(R.color.setting_item_view_dark_bkg));

		// 从本地获取隐身和免打扰的设置
		if (UserSettings.getInstance().isLoggedIn()) {
			invisibleOn = UserSetting.getInstance().getOption210();
			doNotDisturbOn = UserSetting.getInstance().getOption209();
		}

		// initFromSettings writes into ethnicityItem, roamingItem, ageRange and showMeItem, so the
		// rows must exist before it runs.
		buildSettingViews();
		// 从Setting里面获取数据，更新UI
		initFromSettings();
	}
	
	public void setDiscoveryPreferencesViewClickListener(DiscoveryPreferencesListener listener) {
		this.discoveryListener = listener;
	}
	
	// 从setting里面获取数据初始化发现设置里面服务器发送的数据
	private void initFromSettings() {
		// Created before the early return so roamingInfo is set even when no filter is stored; in
		// that case the rows keep their built-in defaults.
		roamingInfo = new UserProfile();
		// 获取发现设置对象
		settingsInfo = UserSetting.getInstance().getMatchFilter();
		if (settingsInfo == null || settingsInfo.getExtras() == null) return;
		// Roaming ids 117, 118 and 111 are applied only for VIP profiles, so a non-VIP user keeps
		// an unnamed location and sees the nearby text.
		boolean roamingEnabled     = ProfileManager.getInstance().getProfile().isVip();
		// 读取设置结果
		int ageStart = 18;
		int ageEnd = 80;
		// Stays true only if neither gender id 103 nor 104 appears, which triggers the
		// gender-based default below.
		boolean filterFlag = true;
		String[] ethnicData = ResourceHelper.getStringArray(R.array.ethnicity);
		boolean optionNegative = false;
		boolean sortNegative = false;
		// Each PageQuery carries an id in pageIndex and its value in pageSize.
		for (PageQuery p : settingsInfo.getExtras()) {
			switch (p.getPageIndex()) {
			case 103:
				manFilter = p.getPageSize();
				filterFlag = false;
				break;
			case 104:
				womanFilter = p.getPageSize();
				filterFlag = false;
				break;
			case 101:
				ageStart = p.getPageSize();
				break;
			case 102:
				ageEnd = p.getPageSize();
				break;
			case 117:
				if (roamingEnabled) {
					roamingInfo.setPosX(p.getPageSize());
				}
				break;
			case 118:
				if (roamingEnabled) {
					roamingInfo.setPosY(p.getPageSize());
				}
				break;
			case 124:
				optionNegative = p.getPageSize() == 1;
				break;
			case 125:
				sortNegative = p.getPageSize() == 1;
				break;
			case 119:
				// The value is an index into R.array.ethnicity, the same order buildSettingInfo
				// uses when encoding.
				ethnicities.add(ethnicData[p.getPageSize()]);
				break;
			default:
				break;
			}
		}
		// Signs are applied after the loop, so flags 124 and 125 work wherever they sit among the
		// extras. For example, 117=35 with 124=1 gives posX -35.
		if (optionNegative) {
			roamingInfo.setPosX(-roamingInfo.getPosX());
		}
		if (sortNegative) {
			roamingInfo.setPosY(-roamingInfo.getPosY());
		}
		// 如果获取回来的线上数据的期望性别，均为0则根据自己的性别给默认值
		if (filterFlag || (manFilter == 0 && womanFilter == 0)) {
			// For example, a profile with gender "M" and no stored gender ids ends with manFilter
			// 0 and womanFilter 1; any other gender value leaves the filters as they are.
			if ("M".equals(ProfileManager.getInstance().getProfile().gender)) {
				manFilter = 0;
				womanFilter = 1;
			} else if ("F".equals(ProfileManager.getInstance().getProfile().gender)) {
				manFilter = 1;
				womanFilter = 0;
			}
		}
		// 将用户资料列表扫一遍，用于获取Romaing记录
		for (FieldInfo info : settingsInfo.getItems()) {
			switch (info.getId()) {
			case 111:
				if (roamingEnabled) {
					roamingInfo.setName(info.getValue());
				}
				break;
			default:
				break;
			}
		}
		// Pushes the decoded values into the rows; a stored upper age of 100 is shown as 80 by
		// setAgeRangeValues.
		ethnicityItem.setHobbys(ethnicities, true);
		setRomaingStr(this.roamingInfo);
		setAgeRangeValues(ageStart, ageEnd);
		showMeItem.setContent(genderText(manFilter, womanFilter));
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Closes any dialog still open so that none outlives this view's window.
		if (roamingDialog != null) {
			roamingDialog.dismiss();
		}
		if (showMeDialog != null) {
			showMeDialog.dismiss();
		}
		if (vipDialog != null)
			vipDialog.dismissDialogs();
	}


	// 创建内容
	private void buildSettingViews() {
		// 加入ethnic选项
		container.addView(new SettingItemView(getContext(), SettingItemData.createHint(getResources().getString(R.string.recommend_filter_view_ethnicity_title))));
		ethnicityItem = new ProfileEditInfoHobbyItem(getContext());
		ethnicityItem.setOnClickListener(this);
		styleEthnicityItem(ethnicityItem);
		container.addView(ethnicityItem, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// 加入发现选项Title
		container.addView(new SettingItemView(getContext(), SettingItemData.createHint(getResources().getString(R.string.recommend_filter_view_discovery_preference))));
		// 宣告年龄选项
		addAgeRange();
		// 宣告ShowMe选项
		addDivider();
		addShowMeItem();

		SettingItemData vipRoamingHint = SettingItemData.createHint(getResources().getString(R.string.setting_vip_settings));
		vipRoamingHint.textColor = ResourceHelper.getColor(R.color.theme_color);
		container.addView(new SettingItemView(getContext(), vipRoamingHint));

		// 宣告Roaming选项
		addRoamingItem();
		// onItemClick tells the two switches apart by the action values 17 and 18, the same
		// numbers passed here as the last createItem argument.
		invisibleSwitch = new SettingItemSwitchView(getContext(),
				SettingItemData.createItem(getContext().getResources().getString(R.string.setting_play_invisible), 8, 17), invisibleOn);
		invisibleSwitch.setOnSettingItemClickListener(this);
		container.addView(invisibleSwitch);// 隐身选项
		container.addView(new SettingItemView(getContext(),
				SettingItemData.createDescription(getResources().getString(R.string.setting_play_invisible_description))));// 隐身说明

		doNotDisturbSwitch = new SettingItemSwitchView(getContext(), SettingItemData.createItem(getContext().getResources().getString(R.string.setting_do_not_disturb),
				8, 18), doNotDisturbOn);
		doNotDisturbSwitch.setOnSettingItemClickListener(this);
		container.addView(doNotDisturbSwitch);// 免打扰选项
		container.addView(new SettingItemView(getContext(),
				SettingItemData.createDescription(getResources().getString(R.string.setting_do_not_disturb_description))));// 免打扰说明
	}
	
	private void styleEthnicityItem(ProfileEditInfoHobbyItem item) {
		item.setTitleVisibility(View.GONE);
		item.setHintTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_content_text_size));
		item.setHintTextColor(ResourceHelper.getColor(R.color.profile_edit_info_content_light_text_color));
		item.setHintViewHeight(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_item_height));
		item.setHint(R.string.recommend_filter_view_default);
		item.getHobbyItem().setTagHeight(ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_tag_height));
		item.getHobbyItem().setTagTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_text_size));
		item.getHobbyItem().setTagHorizontalGap(ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_horizontal_sapce));
		item.getHobbyItem().setTagVerticalGap(ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_vertical_sapce));
	}
	
	private void addDivider() {
		// A padded frame fills the gap, and a one-pixel line inside it forms the separator.
		FrameLayout spanceLayout = new FrameLayout(getContext());
		spanceLayout.setBackgroundResource(R.color.profile_edit_content_bkg);
		spanceLayout.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_left_margin),ResourceHelper.getDimensionPixelSize(R.dimen.recommend_filter_view_title_content_space),0,0);
		container.addView(spanceLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View lineView = new View(getContext());
		lineView.setBackgroundResource(R.color.profile_edit_line_bkg);
		spanceLayout.addView(lineView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px)));
	}

	private void addRoamingItem() {
		roamingItem = new ProfileEditInfoItem(getContext());
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_height));
		roamingItem.setLayoutParams(p);
		roamingItem.setTitle(ResourceHelper.getString(R.string.recommend_filter_roaming));
		// Taps go to RoamingClickListener, which opens the roaming dialog for VIP users and a
		// purchase dialog otherwise.
		roamingItem.setOnContentClickListener(new RoamingClickListener(this));
		container.addView(roamingItem);
		
		container.addView(new SettingItemView(getContext(), SettingItemData.createDescription(getResources().getString(R.string.discovery_preferences_search_by_location_desp))));
	}

	final void showRoamingDialog() {
		// Uses the top activity as the dialog's context and builds a fresh dialog and RomaingView
		// on each call. RoamingCancelListener handles the cancel button and
		// RoamingItemClickListener handles the list selection.
		roamingDialog = new BaseDialog(ActivityStackManager.getInstance().getTopActivity(), R.style.romaingDilaogTheme);
		RomaingView view = new RomaingView(getContext());
		view.setOnCancelClickListener(new RoamingCancelListener(this));
		view.getListView().setOnItemClickListener(new RoamingItemClickListener(this));
		roamingDialog.setContentView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		roamingDialog.show();
	}

	// 将发送的romaing记录显示在romaingItem的右边
	final void setRomaingStr(UserProfile profile) {
		// A null profile, or one with an empty name, shows the nearby text; buildSettingInfo sends
		// no roaming ids in that case.
		if (profile == null || TextUtils.isEmpty(profile.getName())) {
			roamingItem.setContent(getResources().getString(R.string.recommend_filter_roaming_nearby));
		} else {
			roamingItem.setContent(profile.getName());
		}
	}

	private void setAgeRangeValues(int start, int end) {
		ageRange.setLeftValue(start);
		// buildSettingInfo sends the top of the slider as 100, so 100 maps back to 80. For
		// example, a stored 18 to 100 shows 18 to 80.
		if (end == 100) {
			ageRange.setRightValue(80);
		} else {
			ageRange.setRightValue(end);
		}
	}

	private void addAgeRange() {
		ageRange = new RangeSeekView(getContext());
		ageRange.setBackgroundResource(R.color.profile_edit_content_bkg);
		// Sized for the text "80" so the left label keeps a steady width across values.
		ageRange.setLeftValueTextWidth(UiUtils.measureTextWidth("80", ageRange.getLeftValueText().getPaint(),
				(int) ageRange.getLeftValueText().getTextSize()));
		ageRange.setMinValueName(ResourceHelper.getString(R.string.recommend_filter_view_min_age));
		ageRange.setMaxValueName(ResourceHelper.getString(R.string.recommend_filter_view_max_age));
		// The slider spans 18 to 80; 80 stands for 80 and over, and updateAgeText shows it as
		// "80+".
		ageRange.getRangeSeekBar().setMaxValue(80);
		ageRange.getRangeSeekBar().setMinValue(18);
		ageRange.getRangeSeekBar().setMinSubValue(10);
		ageRange.setOnRangeSeekBarChangeListener(new RangeChangeListener(this));
		int barVerticalExcursion = getResources().getDimensionPixelSize(R.dimen.recommend_filter_range_seek_bar_vertical_excursion);
		ageRange.setBarVerticalExcursion(barVerticalExcursion);
		container.addView(ageRange);
	}

	private void addShowMeItem() {
		showMeItem = new ProfileEditInfoItem(getContext());
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_height));
		showMeItem.setLayoutParams(p);
		showMeItem.setTitle(ResourceHelper.getString(R.string.recommend_filter_view_show_me));
		showMeItem.setOnContentClickListener(new ShowMeClickListener(this));
		container.addView(showMeItem);
	}

	final void showShowMeDialog() {
		if (showMeView == null) {
			showMeView = new GenderChoiceView(getContext());
		}
		// Re-synced from the filters on every open, so choices left in a cancelled dialog are
		// discarded; only ShowMeConfirmListener changes the filters.
		showMeView.setManChecked(manFilter == 1);
		showMeView.setWomanChecked(womanFilter == 1);
		// The dialog and its view are built once and reused; Cancel has no listener and only
		// closes the dialog.
		if (showMeDialog == null) {
			showMeDialog = new DialogBuilder(getContext())
					.setTitleRes(R.string.recommend_filter_view_show_me)
					.setCustomView(showMeView)
					.setPositiveButtonRes(R.string.ok, new ShowMeConfirmListener(this))
					.setNegativeButtonRes(R.string.cancel, null)
					.create();
		}
		showMeDialog.show();
	}

	// 通过传入的易衡组合返回一个展现字符串
	final String genderText(int subManFilter, int subWomanFilter) {
		String	genderText = null;

		// Returns null when both filters are 0, for example after confirming with neither box
		// checked.
		if (subManFilter == 1 && subWomanFilter == 1) {
			genderText = getResources().getString(R.string.recommend_filter_view_men) + " & " + getResources().getString(R.string.recommend_filter_view_women);
		} else if (subManFilter == 1) {
			genderText = getResources().getString(R.string.recommend_filter_view_men);
		} else if (subWomanFilter == 1) {
			genderText = getResources().getString(R.string.recommend_filter_view_women);
		}
		return genderText;
	}
	
	final void updateAgeText(int fromAge, int toAge) {
		// Only the labels change here; the slider's values are read later in buildSettingInfo.
		ageRange.setLeftValueText(String.valueOf(fromAge));
		if (toAge == 80) {
			ageRange.setRightValueText(String.valueOf(toAge) + "+");
		} else {
			ageRange.setRightValueText(String.valueOf(toAge));
		}
	}

	public ItemList buildSettingInfo(boolean forceBuild) {

		// Without forceBuild, the stored or last built list is returned unchanged, even if the
		// user has edited the rows since.
		if (settingsInfo == null || forceBuild) {
			ItemList list = new ItemList();

			String[] arrays = ResourceHelper.getStringArray(R.array.ethnicity);
			// Names are matched to R.array.ethnicity ignoring case and sent as their index under
			// id 119; a name not found in the array is dropped.
			if (this.ethnicities != null) {
				for (int i = 0; i < ethnicities.size(); i++) {
					String tag = ethnicities.get(i);
					for (int j = 0; j < arrays.length; j++) {
						if (tag.equalsIgnoreCase(arrays[j])) {
							addIntParam(list, 119, j);
							break;
						}
					}
				}
			}
			// The casts truncate the slider's values to whole years.
			int fromAge = (int) ageRange.getLeftValue();
			int toAge = (int) ageRange.getRightValue();

			// 80 以上按 100 发送
			toAge = toAge == 80 ? 100 : toAge;

			addIntParam(list, 101, fromAge);
			addIntParam(list, 102, toAge);

			addIntParam(list, 103, manFilter);
			addIntParam(list, 104, womanFilter);

			// Roaming ids are sent only for a VIP with a named location; otherwise the list has no
			// roaming entries.
			if (ProfileManager.getInstance().getProfile().isVip() && roamingInfo != null && !TextUtils.isEmpty(roamingInfo.getName())) {

				addStringParam(list, 111, roamingInfo.getName());

				int sort = roamingInfo.getPosY();
				int option = roamingInfo.getPosX();

				// Each coordinate is sent as its absolute value plus a sign flag. For example,
				// posX -35 sends 124=1 and 117=35, which initFromSettings turns back into -35.
				if (option < 0) {
					addIntParam(list, 124, 1);
				} else {
					addIntParam(list, 124, 0);
				}
				addIntParam(list, 117, Math.abs(option));

				if (sort < 0) {
					addIntParam(list, 125, 1);
				} else {
					addIntParam(list, 125, 0);
				}
				addIntParam(list, 118, Math.abs(sort));
				
			} 
	
			
			// Cached so that later calls without forceBuild return this same list.
			settingsInfo = list;
		}

		return settingsInfo;
	}
	
	public ArrayList<String> getEthnicityList() {
		// Returns the live list, so changes made by the caller alter what buildSettingInfo
		// encodes.
		return this.ethnicities;
	}
	
	public void setEthnicityList(ArrayList<String> ethnicities) {
		// Keeps the caller's list itself and refreshes the tag row from it.
		this.ethnicities = ethnicities;
		ethnicityItem.setHobbys(ethnicities, true);
	}

	private void addIntParam(ItemList list, int id, int value) {
		PageQuery p = new PageQuery();
		p.setPageIndex(id);
		p.setPageSize(value);
		list.addExtra(p);
	}

	private void addStringParam(ItemList list, int id, String value) {
		// A null value adds nothing.
		if (value != null) {
			FieldInfo info = new FieldInfo();
			info.setId(id);
			info.setValue(value);
			list.addItem(info);
		}
	}
	
	// 返回主要的发现设置
	public SettingInfo getMainSettingInfo() {
		// Returns null when both switches match the stored options 209 and 210, so there is
		// nothing to send.
		if (doNotDisturbOn != UserSetting.getInstance().getOption209() || invisibleOn != UserSetting.getInstance().getOption210()) {
			// 仅仅只有有设置更改后才下发发现设置
			SettingInfo settings = UserSetting.getInstance().getSettingInfo();
			boolean op209Exists = false;
			boolean op210Exists = false;
			// Existing entries for 209 and 210 are overwritten in place with 1 or 0, and missing
			// ones are appended below, so the result always holds both options.
			for (PageQuery p : settings.getItems()) {
				switch (p.getPageIndex()) {
				case 209:
					p.setPageSize(doNotDisturbOn ? 1 : 0);
					op209Exists = true;
					break;
				case 210:
					p.setPageSize(invisibleOn ? 1 : 0);
					op210Exists = true;
					break;
				default:
					break;
				}
			}
			// 如果没有原来的设置项，则添加上
			if (!op209Exists) {
				addIntSetting(settings, 209, doNotDisturbOn ? 1 : 0);
			}
			if (!op210Exists) {
				addIntSetting(settings, 210, invisibleOn ? 1 : 0);
			}
			return settings;
		} else {
			return null;
		}
	}

	private void addIntSetting(SettingInfo settings, int id, int value) {
		PageQuery p = new PageQuery();
		p.setPageIndex(id);
		p.setPageSize(value);
		settings.addItem(p);
	}

	public void setOnSettingItemClickListener(SettingItemClickListener listener) {
		settingClickListener = listener;
	}

	public void setOpenPlayInvisible(boolean open) {
		invisibleSwitch.setChecked(open);
	}

	public void setOpenDoNotDistrub(boolean open) {
		doNotDisturbSwitch.setChecked(open);
	}

	@Override
	public void onClick(View v) {
		// Only the ethnicity row reacts; it forwards the tap to discoveryListener if one is set.
		if (v == ethnicityItem) {
			if (discoveryListener != null) {
				discoveryListener.onDiscoveryPreferencesClick();
			}
		}
	}

	@Override
	public void onItemClick(SettingItemView view) {
		// 根据Item类型，执行自己管理的东西
		SettingItemData data = (SettingItemData) view.getTag();
		switch (data.action) {
		case 17:
			invisibleOn = ((SettingItemSwitchView) view).isChecked();
			break;
		case 18:
			doNotDisturbOn = ((SettingItemSwitchView) view).isChecked();
			break;
		default:
			break;
		}
		// The state is recorded first, so a getMainSettingInfo call made from the outside listener
		// already reflects this click.
		if (settingClickListener != null) {
			settingClickListener.onItemClick(view);
		}
	}

	public void refreshSwitches() {
		// Reloads both switches from the stored options, or leaves them unchecked when logged out.
		invisibleSwitch.setChecked(UserSettings.getInstance().isLoggedIn() ? UserSetting.getInstance().getOption210() : false);
		doNotDisturbSwitch.setChecked(UserSettings.getInstance().isLoggedIn() ? UserSetting.getInstance().getOption209() : false);
	}
}
