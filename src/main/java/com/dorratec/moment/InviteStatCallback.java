/*
 * Social result callback that only writes "inviteSuccess" or "inviteError" to Logger2 under the
 * "solo" tag, and it keeps a reference to PostMomentsActivity.
 */
package com.dorratec.moment;

import com.dorratec.utils.SocialResultCallback;
import com.lorlerex.common.Logger2;

class InviteStatCallback implements SocialResultCallback {
    final PostMomentsActivity activity;

    InviteStatCallback(PostMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger2.log("solo", "inviteSuccess");
    }

    @Override
    public void onFailure() {
        Logger2.log("solo", "inviteError");
    }
}
