/*
 * Hosts the second-level settings pages chosen by mode: 4 builds a help list and 8 shows
 * SettingNotificationView. Help rows route through onItemClick: 1 checks for an update, 3 asks to
 * confirm account deletion, and 5 and 6 open the privacy and terms pages. request, dialog,
 * showDialog and runEnterAnimation are package-visible for the listeners and callbacks created
 * here, which receive this activity. Notification changes are sent when the activity is destroyed.
 */
package com.dorratec.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.profile.ProfileManager;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.SettingReply;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.settings.PublicSettings;
import com.spa.dorratec.R;

public class SettingSecondaryActivity extends BaseActivity implements SettingItemClickListener {
    private int mode;
    MsgPacket request = null;
    Dialog dialog = null;

    @Override
    protected void initContent(Bundle bundle) {
        // Mode stays 0 when there are no extras and becomes 26 when the extras lack the key; both
        // fall to default, which sets no content view.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            this.mode = intent.getInt("bundle_setting_secondary_mode", 26);
        }
        startSlideMode((byte) 1);
        switch (this.mode) {
            case 4:
                this.pageId = new PageIdBuilder().setPageId(30031).setCode(19).build();
                setContentView(clearContent());
                setTitleSequence(2, getResources().getString(R.string.setting_help), 0);
                return;
            case 8:
                this.pageId = new PageIdBuilder().setPageId(30030).setCode(18).build();
                setContentView(new SettingNotificationView(this));
                setTitleSequence(2, getResources().getString(R.string.setting_notification), 0);
                return;
            default:
                return;
        }
    }

    /**
     * Puts the mode under the key initContent reads; SettingMainActivity calls this with 4 or 8.
     */
    public static void start(Activity activity, int i) {
        Intent intent = new Intent(activity, SettingSecondaryActivity.class);
        intent.putExtra("bundle_setting_secondary_mode", i);
        activity.startActivity(intent);
    }

    private View clearContent() {
        SettingSecondaryView settingSecondaryView = new SettingSecondaryView(this);
        settingSecondaryView.addItem(new SettingItemView(this, SettingItemData.createSpacer()), null);
        // This second spacer gets a listener, so it takes the selector background instead of the
        // dark color; its action -1 matches no case on tap.
        settingSecondaryView.addItem(new SettingItemView(this, SettingItemData.createSpacer()), this);
        settingSecondaryView.addItem(
                new SettingItemView(this, SettingItemData.createItem(getResources().getString(R.string.setting_privacy_policy), 0, 5)), this);
        settingSecondaryView.addItem(
                new SettingItemView(this, SettingItemData.createItem(getResources().getString(R.string.setting_terms_of_service), 0, 6)), this);
        // Produces "Version <name> (Build<build>)", with no space between Build and the number.
        String str = "Version " + PublicSettings.appVersionName + " (Build" + PublicSettings.appBuild + ")";
        settingSecondaryView.addItem(new SettingItemView(this, SettingItemData.createItem(str, 0, 1)), this);
        // Visibility 8 is View.GONE, hiding the divider under the last row.
        settingSecondaryView
                .addItem(new SettingItemView(this, SettingItemData.createItem(getResources().getString(R.string.setting_delete_account), 8, 3)), this);
        return settingSecondaryView;
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        switch (((SettingItemData) settingItemView.getTag()).action) {
            case 1:
                createEnterListener();
                return;
            case 3:
                invalidateRoot();
                return;
            case 5:
                PageNavigator.openWebUrl(getResources().getString(R.string.setting_url_privacy_policy));
                return;
            case 6:
                PageNavigator.openWebUrl(getResources().getString(R.string.setting_url_terms_of_service));
                return;
            default:
                return;
        }
    }

    private void createEnterListener() {
        // While request is non-null, further taps do nothing; this class never resets it.
        if (this.request == null) {
            // The dialog is created and shown even when no packet could be built, and in that case
            // nothing is sent.
            this.dialog = DialogFactory.createCancelableDialog(this, -1, new RequestCancelListener(this));
            this.request = PacketBuilder.makeCheckUpdatePacket(new SettingRequestCallback(this, new SettingReply()));
            if (this.request != null) {
                NetworkManager.getInstance().send(this.request);
            }
            this.dialog.show();
        }
    }

    /**
     * Replaces dialog with an update dialog built from the three strings.
     */
    void showDialog(String str, String str2, String str3) {
        this.dialog = DialogFactory.showUpdateDialog(this, str, str2, str3);
        this.dialog.show();
    }

    /**
     * Replaces dialog with an ok dialog titled setting_is_new_version_title and no message.
     */
    final void runEnterAnimation() {
        this.dialog = DialogFactory.createOkDialog(this, R.string.setting_is_new_version_title, -1, null);
        this.dialog.show();
    }

    private void invalidateRoot() {
        // Reuses the logout message with a delete-account confirm button; DismissDialogListener
        // gets this activity.
        this.dialog = DialogFactory
                .createTwoButtonDialog(this, R.string.note, R.string.setting_log_out_dialog, R.string.cancel, R.string.setting_delete_account, null,
                        new DismissDialogListener(this));
        this.dialog.show();
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // The cast relies on contentView holding the view set for mode 8; a null result means
        // nothing changed, so no request is sent.
        if (this.mode == 8) {
            SettingInfo notificationInfo = ((SettingNotificationView) this.contentView).getNotificationInfo();
            if (notificationInfo != null) {
                ProfileManager.getInstance().sendDataRequest(notificationInfo, null, false, null);
            }
        }
    }
}
