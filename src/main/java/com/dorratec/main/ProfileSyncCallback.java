/*
 * Receives the location from MainPresenter.scheduleCheck and binds it to the profile request. If
 * LocationHelper rejects the location, it asks for one more forced location handled by
 * ProfileSyncRetryCallback, which does not retry again.
 */
package com.dorratec.main;

import com.dorratec.profile.ProfileManager;
import com.lorlerex.boot.LocationCallback;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.network.proto.UserProfile;

/**
 * 同步上传个人资料
 *
 */
class ProfileSyncCallback implements LocationCallback {
    final MainPresenter owner;

    ProfileSyncCallback(final MainPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLocated(UserProfile profile) {
        ProfileManager.getInstance().bindProfileRequest(profile);
        if (!LocationHelper.isValidLocation(profile)) // 非法定位，定时重新定位
            LocationHelper.getInstance().locateAsyncForced(120000L, new ProfileSyncRetryCallback(this), false);
    }
}
