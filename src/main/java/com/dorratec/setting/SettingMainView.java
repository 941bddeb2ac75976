/*
 * Builds the main settings list in a fixed order: the app settings section, then the share
 * section, then a centered red logout row between two spacers. Each row is a SettingItemView
 * wrapping SettingItemData, added through the inherited addItem.
 */
package com.dorratec.setting;

import android.content.Context;
import android.view.Gravity;

import com.spa.dorratec.R;

public class SettingMainView extends SettingSecondaryView
{
	public SettingMainView(Context context, SettingItemClickListener stateListener)
	{
		super(context);
		
		// App Settings
		addItem(new SettingItemView(getContext(), SettingItemData.createHint(getResources().getString(R.string.setting_app_settings))), null);
		// The two numbers given to createItem are passed through unchanged; clickable rows get
		// stateListener so taps reach it.
		addItem(new SettingItemView(getContext(), SettingItemData.createItem(getResources().getString(R.string.setting_notification), 0,
				8)), stateListener);
		addItem(new SettingItemView(getContext(), SettingItemData.createItem(getResources().getString(R.string.setting_help), 0, 4)), stateListener);
		addItem(new SettingItemView(getContext(), SettingItemData.createItem(getResources().getString(R.string.setting_feedback), 0, 0)), stateListener);

		// Share
		addItem(new SettingItemView(getContext(), SettingItemData.createHint(getResources().getString(R.string.setting_share))), null);
		addItem(new SettingItemView(getContext(), SettingItemData.createItem(getResources().getString(R.string.setting_invite_friends), 0,
				19)), stateListener);
		addItem(new SettingItemView(getContext(), SettingItemData.createItem(getResources().getString(R.string.setting_rate_mixy), 8,
				21)), stateListener);

		// sign out
		addItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
		// The logout row is built separately because its data is changed after creation: red text,
		// centered gravity and zero left margin.
		SettingItemData logoutItemData = SettingItemData.createItem(getResources().getString(R.string.setting_logout), 8, 2);
		logoutItemData.textColor = SettingItemData.redTextColor;
		logoutItemData.gravity = Gravity.CENTER;
		logoutItemData.leftMargin = 0;
		addItem(new SettingItemView(getContext(), logoutItemData), stateListener);
		// Hint and spacer rows are given a null listener, so only real items respond to taps.
		addItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
	}
}
