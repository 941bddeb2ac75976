/*
 * Handles the single retry started by ProfileSyncCallback after an invalid location: the new
 * result is bound to the profile request unless the user has logged out in the meantime, and no
 * further retry follows.
 */
package com.dorratec.main;

import com.dorratec.profile.ProfileManager;
import com.lorlerex.boot.LocationCallback;
import com.lorlerex.network.proto.UserProfile;

/**
 * 重新尝试同步上传个人资料 <br>
 *
 */
class ProfileSyncRetryCallback implements LocationCallback {
    final ProfileSyncCallback parent;

    ProfileSyncRetryCallback(final ProfileSyncCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLocated(UserProfile profile) {
        // 未登出时才同步定位结果
        if (LifeCycleManager.getInstance().getState() != LifeState.LOGOUT) {
            ProfileManager.getInstance().bindProfileRequest(profile);
        }
    }
}
