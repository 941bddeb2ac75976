/*
 * Notification settings page: six switch rows under two section hints, in-app and push. The fields
 * copy six UserSetting options at build time, and each row click copies its switch state into the
 * matching field. getNotificationInfo compares the fields with UserSetting;
 * SettingSecondaryActivity calls it on destroy. Nothing is written back before that call.
 */
package com.dorratec.setting;

import android.content.Context;
import android.util.AttributeSet;

import com.dorratec.user.UserSetting;
import com.lorlerex.network.proto.SettingInfo;
import com.spa.dorratec.R;

public class SettingNotificationView extends SettingSecondaryView implements SettingItemClickListener {
    /**
     * Working copies, keyed by action code: 9 option201, 10 option202, 11 option204, 12 option203,
     * 13 option206, 22 option211. initLayout overwrites these initial true values.
     */
    private boolean inAppAlertEnabled = true;
    private boolean vibrateEnabled = true;
    private boolean newMessagesEnabled = true;
    private boolean newMatchesEnabled = true;
    private boolean momentsEnabled = true;
    private boolean topicNewsEnabled = true;

    public SettingNotificationView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // SettingSecondaryView's constructor has already built the container, and these field
        // initializers have run. Each class calls its own private initLayout, so the column exists
        // before rows are added.
        initLayout();
    }

    public SettingNotificationView(Context context) {
        // Both shorter constructors funnel into the three-argument one, so initLayout runs once
        // per view.
        this(context, null);
    }

    public SettingNotificationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initLayout() {
        this.inAppAlertEnabled = UserSetting.getInstance().getOption201();
        this.vibrateEnabled = UserSetting.getInstance().getOption202();
        this.newMessagesEnabled = UserSetting.getInstance().getOption203();
        this.newMatchesEnabled = UserSetting.getInstance().getOption204();
        this.momentsEnabled = UserSetting.getInstance().getOption206();
        this.topicNewsEnabled = UserSetting.getInstance().getOption211();
        addItem(new SettingItemView(getContext(), SettingItemData.createHint(getResources().getString(R.string.setting_in_app_notification))), null);
        // Visibility 0 keeps each row's divider; the boolean seeds the switch from the stored
        // option.
        addItem(new SettingItemSwitchView(getContext(),
                SettingItemData.createItem(getContext().getResources().getString(R.string.setting_in_app_alert), 0, 9), this.inAppAlertEnabled), this);
        addItem(new SettingItemSwitchView(getContext(),
                SettingItemData.createItem(getContext().getResources().getString(R.string.setting_in_app_vibrate), 0, 10), this.vibrateEnabled), this);
        addItem(new SettingItemView(getContext(), SettingItemData.createHint(getResources().getString(R.string.setting_push_notification))), null);
        addItem(new SettingItemSwitchView(getContext(),
                SettingItemData.createItem(getContext().getResources().getString(R.string.setting_new_matches), 0, 11), this.newMatchesEnabled), this);
        addItem(new SettingItemSwitchView(getContext(),
                SettingItemData.createItem(getContext().getResources().getString(R.string.setting_new_messages), 0, 12), this.newMessagesEnabled), this);
        addItem(new SettingItemSwitchView(getContext(),
                SettingItemData.createItem(getContext().getResources().getString(R.string.setting_moments_news), 0, 13), this.momentsEnabled), this);
        addItem(new SettingItemSwitchView(getContext(),
                SettingItemData.createItem(getContext().getResources().getString(R.string.setting_topic_news), 0, 22), this.topicNewsEnabled), this);
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        // The cast holds because only switch rows were given this view as listener; the hint rows
        // passed null.
        SettingItemSwitchView settingItemSwitchView = (SettingItemSwitchView) settingItemView;
        switch (((SettingItemData) settingItemView.getTag()).action) {
            case 9:
                // isChecked already holds the toggled state because SettingItemSwitchView flips
                // the switch before notifying.
                this.inAppAlertEnabled = settingItemSwitchView.isChecked();
                return;
            case 10:
                this.vibrateEnabled = settingItemSwitchView.isChecked();
                return;
            case 11:
                this.newMatchesEnabled = settingItemSwitchView.isChecked();
                return;
            case 12:
                this.newMessagesEnabled = settingItemSwitchView.isChecked();
                return;
            case 13:
                this.momentsEnabled = settingItemSwitchView.isChecked();
                return;
            case 22:
                this.topicNewsEnabled = settingItemSwitchView.isChecked();
                return;
            default:
                return;
        }
    }

    // Returns null when nothing changed; otherwise stores the new values and returns the updated setting info.
    public SettingInfo getNotificationInfo() {
        // Example: vibrate turned off and back on equals the stored value again, so this returns
        // null and the caller sends nothing.
        if (this.inAppAlertEnabled == UserSetting.getInstance().getOption201() && this.vibrateEnabled == UserSetting.getInstance().getOption202() && this.newMessagesEnabled == UserSetting.getInstance().getOption203() && this.newMatchesEnabled == UserSetting.getInstance().getOption204() && this.momentsEnabled == UserSetting.getInstance().getOption206() && this.topicNewsEnabled == UserSetting.getInstance().getOption211()) {
            return null;
        }
        // Writes every option, changed or not, before reading back the combined SettingInfo.
        UserSetting.getInstance().setOption201(this.inAppAlertEnabled);
        UserSetting.getInstance().setOption202(this.vibrateEnabled);
        UserSetting.getInstance().setOption204(this.newMatchesEnabled);
        UserSetting.getInstance().setOption203(this.newMessagesEnabled);
        UserSetting.getInstance().setOption206(this.momentsEnabled);
        UserSetting.getInstance().setOption211(this.topicNewsEnabled);
        return UserSetting.getInstance().getSettingInfo();
    }
}
