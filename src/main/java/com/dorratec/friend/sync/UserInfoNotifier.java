/*
 * Runnable posted to the main looper that hands a fetched profile to the request's listener.
 */
package com.dorratec.friend.sync;

import com.lorlerex.network.proto.SessionRecord;

class UserInfoNotifier implements Runnable {

    final UserInfoRequest owner;
    final SessionRecord info;

    UserInfoNotifier(UserInfoRequest request, SessionRecord sessionRecord) {
        owner = request;
        info = sessionRecord;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs and skipped if it is null.
        if (owner.listener != null) {
            owner.listener.onUserInfo(info);
        }
    }
}
