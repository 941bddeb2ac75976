/*
 * Handles the photo list of the profile album for one fetch round. Replies from an earlier round
 * are dropped, a null list becomes an empty one, and the result is stored as the helper's photos
 * before SUCCESS is dispatched. A failure of the current round is reported and then also treated
 * as an empty list with SUCCESS, so photos do not fail the login through this listener.
 */
package com.dorratec.user;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.entities.Photo;
import com.libs.simplefacebook.listeners.OnPhotosListener;

import java.util.ArrayList;
import java.util.List;

// Gets Facebook Photos in Album
class PhotoFetchListener extends OnPhotosListener {
    final FacebookHelper helper;
    final int requestId;

    PhotoFetchListener(FacebookHelper helper, int id) {
        super();
        this.helper = helper;
        this.requestId = id;
    }

    @Override
    public void onComplete(Object responses) {
        handlePhotos((List<Photo>) responses);
    }

    public void handlePhotos(List<Photo> r) {
        if (requestId != helper.requestId) {
            Logger2.info("FacebookHelper",
                    "fetchPhotos" + requestId + " comes too late. drop it");
            return;
        }

        // A non-null list is needed because dispatchResult only counts photos as done when they
        // are not null.
        if (r == null) {
            helper.photos = new ArrayList<Photo>();
        } else {
            helper.photos = r;
        }

        if (helper.photos != null) {
            helper.dispatchResult(FetchResult.SUCCESS);
        } else {
            FetchResult result = FetchResult.PROFILE_PHOTOS_FAIL;
            result.setMessage("no profile album photos");
            helper.dispatchResult(result);
        }
    }

    @Override
    public void onException(Throwable arg0) {
        onFail("Exception:" + arg0);
    }

    @Override
    public void onFail(String arg0) {
        Logger2.info("FacebookHelper", "fetchPhotos onFail:" + arg0);
        // The report goes out before the round check, so failures of earlier rounds are reported
        // too.
        FetchResult result = FetchResult.PROFILE_PHOTOS_FAIL;
        result.setMessage(arg0);
        com.lorlerex.report.ReportSender.reportValue(10101,
                result.toString());
        if (requestId != helper.requestId) {
            return;
        }
        // Same fallback as for albums: the login goes on without photos, and toProfile then adds
        // no extra head URLs.
        helper.photos = new ArrayList<Photo>();
        helper.dispatchResult(FetchResult.SUCCESS);
    }

    @Override
    public void onThinking() {
        Logger2.info("FacebookHelper", "fetchPhotos onThinking");
    }
}
