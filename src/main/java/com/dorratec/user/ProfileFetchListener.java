/*
 * Handles the profile reply of one fetch round. Replies from an earlier round are dropped;
 * otherwise the Profile is stored on the helper and SUCCESS is dispatched, or PROFILE_FAIL when
 * the reply is null. A missing profile thus ends the login, unlike missing albums or photos.
 */
package com.dorratec.user;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.entities.Profile;
import com.libs.simplefacebook.listeners.OnProfileListener;

// Get Fb Profile
class ProfileFetchListener extends OnProfileListener {
    final FacebookHelper helper;
    final int requestId;

    ProfileFetchListener(FacebookHelper helper, int id) {
        super();
        this.helper = helper;
        this.requestId = id;
    }

    // complete callback of this listener
    @Override
    public void onComplete(Object responses) {
        handleProfile((Profile) responses);
    }

    public void handleProfile(Profile r) {
        if (requestId != helper.requestId) {
            Logger2.info("FacebookHelper",
                    "fetchProfile" + requestId + " come too late. drop it");
            return;
        }

        Logger2.info("FacebookHelper", "fetchProfile:" + (r == null ? null : r.getGraphObject()));
        // The profile must be stored before dispatch, since dispatchResult checks helper.profile.
        helper.profile = r;

        if (helper.profile != null) {
            helper.dispatchResult(FetchResult.SUCCESS);
        } else {
            FetchResult result = FetchResult.PROFILE_FAIL;
            result.setMessage("no profile");
            helper.dispatchResult(result);
        }
    }

    @Override
    public void onException(Throwable e) {
        onFail("Exception:" + e.toString());
    }

    @Override
    public void onFail(String reason) {
        // Failures and exceptions of the current round both end the login with PROFILE_FAIL.
        Logger2.info("FacebookHelper", "fetchProfile onFail:" + reason);
        // Logging comes before the round check, so a failure from an earlier round is logged but
        // not dispatched.
        if (requestId != helper.requestId) return;
        FetchResult result = FetchResult.PROFILE_FAIL;
        result.setMessage(reason);
        helper.dispatchResult(result);
    }

    @Override
    public void onThinking() {
        Logger2.info("FacebookHelper", "fetchProfile onThinking");
    }

}
