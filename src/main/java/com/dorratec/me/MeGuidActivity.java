/*
 * Shows the guide screen with the current profile in its title bar; the guide's confirm button
 * records that it was shown and finishes the activity.
 */
package com.dorratec.me;

import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.ProfileManager;
import com.lorlerex.common.ScreenUtils;
import com.spa.dorratec.R;

public class MeGuidActivity extends BaseActivity {

    private MeGuidView guideView = null;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        this.pageId = new PageIdBuilder().setPageId(30027).setCode(83).build();
        this.transitionType = 3;

        this.guideView = new MeGuidView(this, new GuideFinishListener(this));
        guideView.bindProfile(ProfileManager.getInstance().getProfile());

        this.hideTitleBar();

        setContentView(guideView);

        // With a translucent status bar, the title bar moves down by the status bar height plus
        // its usual top padding.
        if (this.isStatusBarTranslucent()) {
            guideView.setTitleLayoutTopPadding(ScreenUtils.getStatusBarHeight()
                    + getResources().getDimensionPixelSize(R.dimen.me_view_title_bar_top_padding));
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the guide is closed only through its confirm button.
    }

}
