/*
 * Handles the picture reply of one Facebook fetch round. Replies from an earlier round are
 * dropped; otherwise the avatar data is stored on the helper and SUCCESS is dispatched, or
 * AVATAR_FAIL when the data is null. Unlike the album and photo listeners, a failure here ends the
 * whole login.
 */
package com.dorratec.user;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.listeners.OnActionListener;

// Avatar Fetch Listener
class AvatarFetchListener extends OnActionListener {
    final FacebookHelper helper;
    final int requestId;

    AvatarFetchListener(FacebookHelper helper, int id) {
        super();
        this.helper = helper;
        this.requestId = id;
    }

    @Override
    public void onComplete(Object responses) {
        // The reply arrives already parsed into the AvatarCreator shape declared in
        // FacebookHelper.
        handleAvatar((FacebookHelper.AvatarCreator) responses);
    }

    public void handleAvatar(FacebookHelper.AvatarCreator r) {
        if (requestId != helper.requestId) {
            Logger2.info("FacebookHelper",
                    "fetchAvatar" + requestId + " comes too late. drop it");
            return;
        }

        Logger2.info("FacebookHelper", "FetchAvatar:" + r.avatar);
        helper.avatarData = r.avatar.getData();

        // This SUCCESS completes the login only when profile and photos are also set, since
        // dispatchResult checks all three.
        if (helper.avatarData != null) {
            helper.dispatchResult(FetchResult.SUCCESS);
        } else {
            FetchResult result = FetchResult.AVATAR_FAIL;
            result.setMessage("no avatar");
            helper.dispatchResult(result);
        }
    }

    @Override
    public void onException(Throwable arg0) {
        onFail("Exception:" + arg0);
    }

    @Override
    public void onFail(String arg0) {
        // Failures and exceptions of the current round both end the login with AVATAR_FAIL.
        Logger2.info("FacebookHelper", "fetchAvatar onFail:" + arg0);
        // Logging comes before the round check, so a failure from an earlier round is logged but
        // not dispatched.
        if (requestId != helper.requestId) return;
        FetchResult result = FetchResult.AVATAR_FAIL;
        result.setMessage(arg0);
        helper.dispatchResult(result);
    }

    @Override
    public void onThinking() {
        Logger2.info("FacebookHelper", "fetchAvatar onThinking");
    }

}
