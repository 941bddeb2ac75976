/*
 * Top settings page: SettingMainView builds the rows and reports taps here, and onItemClick routes
 * each row by its action code. Codes 4 and 8 open SettingSecondaryActivity in the matching mode,
 * and 2 asks to confirm logout. Code 0 opens another page, 19 shares an invite message and 21
 * opens the app store; other codes do nothing. The center title-bar item, labelled done, closes
 * the page.
 */
package com.dorratec.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.network.MsgPacket;
import com.spa.dorratec.R;

public class SettingMainActivity extends BaseActivity implements SettingItemClickListener {
    /**
     * Package-visible; this class only reads it, and while it is non-null a tap on the logout row
     * shows no prompt.
     */
    MsgPacket logoutRequest = null;
    private SettingMainView settingsView = null;
    private Dialog logoutDialog = null;
    Dialog waitingDialog = null;

    @Override
    protected void initContent(Bundle bundle) {
        this.pageId = new PageIdBuilder().setPageId(30028).setCode(17).build();
        this.transitionType = 2;
        this.settingsView = new SettingMainView(this, this);
        setContentView(this.settingsView);
        setTitleText(null, ResourceHelper.getString(R.string.setting_page_title), ResourceHelper.getString(R.string.done));
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem titleBarItem) {
        finish();
        return true;
    }

    private void clearContent() {
        // Each allowed tap builds a fresh two-button dialog; LogoutClickListener gets this
        // activity.
        if (this.logoutRequest == null) {
            this.logoutDialog = DialogFactory.createTwoButtonDialog(this,
                    R.string.note, R.string.setting_log_out_dialog, R.string.cancel, R.string.ok, null, new LogoutClickListener(this));
            this.logoutDialog.show();
        }
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        // The cast assumes every row SettingMainView reports carries a SettingItemData tag.
        switch (((SettingItemData) settingItemView.getTag()).action) {
            case 0:
                PageNavigator.openPage(new PageIdBuilder().setPageId(30007).setKeyFromInt(100000).build());
                return;
            case 2:
                clearContent();
                return;
            case 4:
                SettingSecondaryActivity.start(this, 4);
                return;
            case 8:
                SettingSecondaryActivity.start(this, 8);
                return;
            case 19:
                UiUtils.shareWithImagePath((Activity) this, getString(R.string.local_share_choosed_title), (String) null,
                        getResources().getString(R.string.setting_invite_friends_msg), (String) null);
                return;
            case 21:
                UiUtils.openAppStore(this);
            default:
        }
    }
}
