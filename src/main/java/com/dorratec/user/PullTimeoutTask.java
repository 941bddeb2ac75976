/*
 * Runs 25 seconds after the profile fetch starts unless removed first; if the round's callback is
 * still set and any of the three results is missing, it ends the login with TIMEOUT.
 */
package com.dorratec.user;

import com.lorlerex.common.Logger2;

class PullTimeoutTask implements Runnable {
    final FacebookHelper helper;

    PullTimeoutTask(FacebookHelper aHelper) {
        helper = aHelper;
    }

    @Override
    public void run() {
        Logger2.warn("pull user info timeout");
        if (helper.callback != null && (helper.profile == null ||
                helper.avatarData == null || helper.photos == null)) {
            helper.callback.onFailure(FetchResult.TIMEOUT);
            // Clearing the callback keeps later results from reaching it through dispatchResult.
            helper.callback = null;
        }
    }
}
