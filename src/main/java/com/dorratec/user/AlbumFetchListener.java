/*
 * Handles the album list reply of one Facebook fetch round. Replies whose id no longer matches the
 * helper's requestId are dropped; the first album of type profile (case ignored) starts a photo
 * fetch under the same id. Without such an album, the helper's photos become an empty list and
 * SUCCESS is dispatched. A failure of the current round is reported, then ends the same way, so
 * missing albums do not fail the login through this listener.
 */
package com.dorratec.user;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.entities.Album;
import com.libs.simplefacebook.entities.Photo;
import com.libs.simplefacebook.listeners.OnAlbumsListener;

import java.util.ArrayList;
import java.util.List;

// Gets Facebook Albums
class AlbumFetchListener extends OnAlbumsListener {
    final FacebookHelper helper;
    final int requestId;

    AlbumFetchListener(FacebookHelper helper, int id) {
        super();
        this.helper = helper;
        this.requestId = id;
    }

    @Override
    public void onComplete(Object responses) {
        handleAlbums((List<Album>) responses);
    }

    public void handleAlbums(List<Album> rs) {
        // requestId rises with every onLoggedIn, so a reply from an earlier round differs and is
        // ignored.
        if (requestId != helper.requestId) {
            Logger2.info("FacebookHelper",
                    "fetchProfileAlbum" + requestId + " comes too late. drop it");
            return;
        }

        if (rs != null) {
            if (rs.isEmpty()) {
                Logger2.info("FacebookHelper", "no Albums. Maybe no permission");
            }
            for (int i = 0; i < rs.size(); i++) {
                String type = rs.get(i).getType();
                Logger2.info("FacebookHelper", "found album: " + type);
                if ("profile".equalsIgnoreCase(type)) {
                    // Photos stay null here; PhotoFetchListener fills them under the same id, and
                    // SUCCESS waits for that reply.
                    helper.fetchPhotos(rs.get(i).getId(), requestId);
                    return;
                }
            }
        }

        Logger2.info("FacebookHelper", "fetchProfileAlbum can't find \"profile\" album");
        // An empty list counts as fetched, because dispatchResult only checks photos for null.
        helper.photos = new ArrayList<Photo>();
        if (helper.photos != null) {
            helper.dispatchResult(FetchResult.SUCCESS);
        } else {
            FetchResult result = FetchResult.ALBUM_FAIL;
            result.setMessage("no album");
            helper.dispatchResult(result);
        }
    }

    @Override
    public void onException(Throwable arg0) {
        onFail("Exception:" + arg0);
    }

    @Override
    public void onFail(String arg0) {
        Logger2.info("FacebookHelper", "fetchProfileAlbum onFail:" + arg0);
        // The report goes out before the round check, so failures of earlier rounds are reported
        // too.
        FetchResult result = FetchResult.ALBUM_FAIL;
        result.setMessage(arg0);
        com.lorlerex.report.ReportSender.reportValue(10101,
                result.toString());
        if (requestId != helper.requestId) {
            return;
        }
        // A failure of the current round is treated like having no profile album.
        helper.photos = new ArrayList<Photo>();
        helper.dispatchResult(FetchResult.SUCCESS);
    }

    @Override
    public void onThinking() {
        Logger2.info("FacebookHelper", "fetchProfileAlbum onThinking");
    }
}
