/*
 * On confirm, records in UserSetting that the guide has been shown, then finishes the guide
 * activity.
 */
package com.dorratec.me;

import com.dorratec.user.UserSetting;

class GuideFinishListener implements GuideCallback {

    final MeGuidActivity activity;

    GuideFinishListener(MeGuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UserSetting.getInstance().setHasShowMeGuide(true);
        this.activity.finish();
    }
}
