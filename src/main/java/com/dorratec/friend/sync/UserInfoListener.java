/*
 * Receives the profile fetched by requestUserInfo, on the main thread.
 */
package com.dorratec.friend.sync;

import com.lorlerex.network.proto.SessionRecord;

public interface UserInfoListener {
    void onUserInfo(SessionRecord userInfo);
}
