/*
 * Tracks records in flight, keyed by packet sequence number, stores records whose data is null
 * through RetransmissionHelper, and resends every stored record when flushPending runs. cacheItem
 * records an item when it is sent, and releaseItem drops it when its packet finishes. Only a
 * successful release deletes the stored copy, so copies for failed packets stay for the next
 * flush. Listeners are notified before the resend starts.
 */
package com.dorratec.user;

import android.util.SparseArray;

import com.dorratec.db.generated.MatchRecord;
import com.dorratec.db.helper.RetransmissionHelper;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.profile.ProfileManager;
import com.dorratec.topic.TopicRepository;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.socket.Packet;
import com.libs.error.LibException;

import java.util.ArrayList;
import java.util.List;

public class SyncQueueManager {

    /**
     * The list is static and has no duplicate check, so a listener added twice is notified twice.
     */
    private static List<SyncListener> listeners = new ArrayList<SyncListener>();

    /**
     * Created by the private constructor, so it exists only after the first getInstance call.
     */
    private static SparseArray<MatchRecord> itemCache = null;

    private SyncQueueManager() {
        itemCache = new SparseArray<MatchRecord>();
    }

    private static SyncQueueManager instance = null;

    public static SyncQueueManager getInstance() {
        if (instance == null) {
            synchronized (SyncQueueManager.class) {
                if (instance == null) {
                    instance = new SyncQueueManager();
                }
            }
        }

        return instance;
    }

    public void addListener(SyncListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }

    public void cacheItem(int seq, MatchRecord item) {
        if (item != null) {
            itemCache.put(seq, item);
            // Only records with no data are written to storage; all others are held in memory
            // until they are released.
            if (item.getData() == null) {
                RetransmissionHelper.getInstance().saveRetransmission(item);
            }
        }
    }

    /**
     * The packet id must match the seq given to cacheItem, and a packet with no cached record is
     * ignored. On failure the record leaves the cache, but any stored copy stays for flushPending.
     */
    public void releaseItem(Packet<?> p, boolean success) {
        if (p != null) {
            int seq = p.getId();
            MatchRecord item = itemCache.get(seq);
            if (item != null) {
                itemCache.remove(seq);
                if (success) {
                    RetransmissionHelper.getInstance().deleteRetransmission(item);
                }
            }
        }
    }

    /**
     * 通知監聽者後，批次處理已保存的未執行請求
     */
    public static void flushPending() {

        // Listeners are told before resending starts. A listener must not add or remove listeners
        // in onSynced, since that changes the list during iteration.
        for (SyncListener listener : listeners) {
            listener.onSynced();
        }

        List<MatchRecord> items = RetransmissionHelper.getInstance().getAllRetransmissions();
        if (items != null && !items.isEmpty()) {
            for (MatchRecord item : items) {
                try {
                    // A LibException for one record is logged so the remaining records are still
                    // sent; any other exception stops the loop.
                    dispatchItem(item);
                } catch (LibException e) {
                    Logger2.logError(e);
                }
            }
        }
    }

    /**
     * 依請求類型重新發送已保存的請求
     */
    private static void dispatchItem(MatchRecord item) throws LibException {
        // Types with no case, such as 4, 5 and 7, are skipped without notice, and nothing here
        // deletes their stored copies.
        switch (item.getType()) {
            case 0:
                FriendManager.getInstance().requestUserSearch(0, null, null, 3, 103, null, item);
                break;
            case 1:
                ProfileManager.getInstance().sendDataRequest(null, item, false, null);
                break;
            case 2:
                FriendManager.getInstance().cancelRequest(0, item);
                break;
            case 3:
                FriendManager.getInstance().requestRecommendations(0, item);
                break;
            case 6:
                TopicRepository.getInstance().deleteTopic(null, item);
                break;
            case 8:
                FriendManager.getInstance().syncContacts(item);
                break;
            case 9:
                ProfileManager.getInstance().syncProfile(item);
                break;
            default:
                break;
        }
    }
}
