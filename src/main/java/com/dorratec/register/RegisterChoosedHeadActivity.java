/*
 * Second registration page, for the avatar: it builds a ChooseHeadView with the Profile from the
 * extras and a HeadActionListener, and seeds it with the last picked file path kept in
 * RegisterActivity.sharedHeadPath. A picture result replaces that path, deletes the previous file,
 * and updates both the view and the shared path, so a reopened page shows the same picture.
 * HeadActionListener reads headPath, profile and headView from here when the user submits.
 */
package com.dorratec.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.Profile;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import java.io.File;

public class RegisterChoosedHeadActivity extends BaseActivity {

    @Override
    protected void initContent(Bundle bundle) {

        Bundle args = this.getIntent().getExtras();
        if (args != null) {
            this.profile = args.getParcelable(RegisterBundleBuilder.PROFILE);
        }

        // This stays null until a picture has been picked; the view then falls back to
        // profile.headUrl or the tap hint.
        headPath = RegisterActivity.sharedHeadPath;

        this.pageId = new PageIdBuilder().setPageId(30073).setCode(49).build();

        headView = new ChooseHeadView(this, profile, new HeadActionListener(this));
        headView.setHeadPath(headPath);
        this.setContentView(headView);

        this.titleBar.setTitleBkg(Color.TRANSPARENT);
        setTitleSequence(15, ResourceHelper.getString(R.string.register_choose_head_title), 0);
        this.titleBar.getLeftItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
        this.titleBar.refreshLayout();

        this.setContentBackground(R.drawable.register_bkg);

        this.startSlideMode((byte) 1);

        if (profile != null && profile.hasFacebookId()) {
            com.analytics.event.EventTracker.onEvent(this, "EventID_FacebookPhoto_FacebookRegister_Click_30108");
        } else {
            com.analytics.event.EventTracker.onEvent(this, "EventID_EmailPhoto_EmailRegister_Click_30111");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, a null intent or missing extras leaves the current picture as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        Bundle args = data.getExtras();
        if (args == null) {
            return;
        }
        switch (requestCode) {
            // Only request code 3 is handled; its extras carry the file path under
            // "bundle_choose_pic_path", and an empty path is ignored.
            case 3: {
                String path = args.getString("bundle_choose_pic_path");
                if (!TextUtils.isEmpty(path)) {
                    updateHeadPath(path);
                }
                break;
            }
            default:
                break;
        }
    }

    private void updateHeadPath(String path) {
        if (!TextUtils.isEmpty(headPath)) {
            // The replaced picture's file is deleted from disk before the new path takes its
            // place.
            new File(headPath).delete();
        }
        headPath = path;
        RegisterActivity.sharedHeadPath = headPath;
        headView.setHeadPath(path);
    }

    public static void launch(Activity context, final Profile user) {
        Intent intent = new Intent(context, RegisterChoosedHeadActivity.class);
        intent.putExtra(RegisterBundleBuilder.PROFILE, user);
        context.startActivity(intent);
    }

    String headPath = null;
    Profile profile = null;

    ChooseHeadView headView = null;
}
