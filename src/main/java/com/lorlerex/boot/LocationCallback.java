/*
 * Receives the resolved location profile, or a profile marking failure, from LocationHelper's
 * asynchronous lookup.
 */
package com.lorlerex.boot;

import com.lorlerex.network.proto.UserProfile;

public interface LocationCallback {
    void onLocated(UserProfile profile);
}
