package com.dorratec.register;

import android.text.TextUtils;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.picture.choosepicture.ChoosePictureBuilder;
import com.dorratec.profile.ProfileManager;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import java.util.ArrayList;

class HeadActionListener implements RegisterActionListener {

    HeadActionListener(RegisterChoosedHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterStart() {
        //调起页面
        ChoosePictureBuilder b = new ChoosePictureBuilder();
        // Asks the picture page for cropping and the front camera.
        b.setNeedCrop(true).setFrontFacingCamera(true);
        PageNavigator.openPageWithBundle(30063, b.toBundle());
    }

    @Override
    public void onBackClicked() {
        PageNavigator.openWebUrl(ResourceHelper.getString(R.string.setting_url_terms_of_service));
    }

    @Override
    public void onNextClicked() {
        PageNavigator.openWebUrl(ResourceHelper.getString(R.string.setting_url_privacy_policy));
    }

    @Override
    public void onRegisterFinish() {
        com.analytics.event.EventTracker.onEvent(activity, "EventID_Play_Register_Click_30104");

        // This is the profile's own list, not a copy. The insert below changes profile.thirdHeadUrls
        // unless trimming makes a new list.
        ArrayList<String> extraIds = activity.profile.thirdHeadUrls;//获取当前的已经保存标签
        if (extraIds == null) {
            extraIds = new ArrayList<String>();
        }

        String headPath = activity.headPath;
        // With no picked file, submitting needs the loaded bitmap. While it is null the tap does
        // nothing and FINISH is not posted. Here headUrl goes in the place where headPath goes in
        // the other branch.
        if (TextUtils.isEmpty(headPath)) {//说明是facebook头像
            if (activity.headView.getFacebookHeadBmp() != null) {
                // Keeps only the first five ids. With 7 ids, indices 0 to 4 stay.
                if (extraIds.size() > 5) {
                    extraIds = new ArrayList<String>(extraIds.subList(0, 5));//去掉末尾多余的项目
                }
                ProfileManager.getInstance().submitProfile(activity.profile, activity.profile.headUrl, extraIds);
                LifeCycleManager.getInstance().postState(LifeState.FINISH);
            }
        } else {
            if (!TextUtils.isEmpty(activity.profile.headUrl)) {
                // headUrl goes first, so trimming never drops it. With 5 old ids, the result is
                // headUrl plus the first four.
                extraIds.add(0, activity.profile.headUrl);
                if (extraIds.size() > 5) {
                    extraIds = new ArrayList<String>(extraIds.subList(0, 5));//去掉末尾多余的项目
                }
            }
            ProfileManager.getInstance().submitProfile(activity.profile, headPath, extraIds);
            LifeCycleManager.getInstance().postState(LifeState.FINISH);
        }


    }

    private final RegisterChoosedHeadActivity activity;
}
