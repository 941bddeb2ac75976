/*
 * Receives the location result started by RegisterView and copies its locality into the
 * registration profile as the city.
 */
package com.dorratec.register;

import android.text.TextUtils;

import com.lorlerex.boot.LocationCallback;
import com.lorlerex.network.proto.UserProfile;

class UserInfoCallback implements LocationCallback {
    final RegisterView owner;

    UserInfoCallback(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onLocated(UserProfile userProfile) {
        String city = userProfile != null ? userProfile.getLocality() : null;
        // An empty or null value, or a null profile, leaves profile.city unchanged.
        if(!TextUtils.isEmpty(city)) {
            // The owner's profile is checked as well, since this result arrives asynchronously
            // after construction.
            if(owner.profile != null) {
                owner.profile.city = city;
            }
        }
    }
}
