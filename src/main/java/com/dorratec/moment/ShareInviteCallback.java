/*
 * Social result callback held with a PostMomentsActivity that only logs "inviteSuccess" or
 * "inviteError" to Logger2 under the "solo" tag.
 */
package com.dorratec.moment;

import com.dorratec.utils.SocialResultCallback;
import com.lorlerex.common.Logger2;

class ShareInviteCallback implements SocialResultCallback {
    final PostMomentsActivity activity;

    ShareInviteCallback(PostMomentsActivity activity) {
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
