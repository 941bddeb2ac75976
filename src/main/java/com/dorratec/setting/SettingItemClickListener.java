/*
 * Receives the tapped SettingItemView; most implementers here switch on the action in its
 * SettingItemData tag.
 */
package com.dorratec.setting;

public interface SettingItemClickListener {
    void onItemClick(SettingItemView settingItemView);
}
