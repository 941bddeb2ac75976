/*
 * Handles clicks on the four bottom tabs of MainActivity: each logs a tab event through
 * EventTracker, then the play tab calls createEnterListener and the others switch to their tag.
 * Any other view id does nothing.
 */
package com.dorratec.main;

import android.view.View;

import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.user.UserSetting;
import com.analytics.event.EventTracker;
import com.spa.dorratec.R;

/**
 * 底部tab的点击监听器 <br>
 */
class TabClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_activity_tab_play:
                EventTracker.onEvent(activity, "EventID_TabBar_Play_Click");
                activity.createEnterListener();
                break;
            case R.id.main_activity_tab_message:
                EventTracker.onEvent(activity, "EventID_TabBar_Message_Click");
                // These tag strings match those passed to PageParams.setForceTabTag, such as
                // tag_message.
                activity.switchTab("tag_message");
                break;
            case R.id.main_activity_tab_moments:
                EventTracker.onEvent(activity, "EventID_TabBar_Moment_Click");
                activity.switchTab("tag_moments");
                break;
            case R.id.main_activity_tab_me:
                EventTracker.onEvent(activity, "EventID_TabBar_Me_Click");
                activity.switchTab("tag_me");

                // The Me guide, page 30027 with code 83, opens over the Me tab on each click until
                // hasShowMeGuide() returns true.
                if (!UserSetting.getInstance().hasShowMeGuide()) {
                    PageNavigator.openPage(new PageIdBuilder()
                            .setPageId(30027)
                            .setCode(83).build());
                }
                break;
        }

    }
}
