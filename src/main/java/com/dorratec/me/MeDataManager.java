/*
 * Loads, orders and counts the Me page's feature blocks. Stored features come back sorted by block
 * order, and loadFromNetwork requests a fresh set that FetchFeaturesCallback stores and announces.
 * countFor turns notification counts into a per-item badge value where -1 means a dot, and
 * totalBadge combines those values with other counters into one badge for the page.
 */
package com.dorratec.me;

import com.dorratec.db.generated.MeFeature;
import com.dorratec.db.helper.MeFeatureStore;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeDataManager {

    private static MeDataManager instance = null;

    private MeDataManager() {

    }

    /**
     * The instance is created lazily, checked again under the class lock so that concurrent first
     * calls build only one.
     */
    public static MeDataManager getInstance() {
        if (instance == null) {
            synchronized (MeDataManager.class) {
                if (instance == null) {
                    instance = new MeDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the packet, or null when none was built, in which case nothing is sent; the reply
     * arrives later in FetchFeaturesCallback.
     */
    public MsgPacket loadFromNetwork() {
        MsgPacket packet = PacketBuilder.makeGetMeCellPacket(new FetchFeaturesCallback(this));
        if( packet != null ){
            NetworkManager.getInstance().send(packet);
        }
        return packet;
    }

    public ArrayList<MeFeature> loadFromDb() {
        ArrayList<MeFeature> features = MeFeatureStore.getInstance().loadFeatures();
        this.sortList(features);
        return features;
    }

    /**
     * Sorts in place by block order and leaves null or empty lists alone.
     */
    void sortList(ArrayList<MeFeature> list) {
        if (ValueUtils.isNotEmpty(list)) {
            Collections.sort(list, new FeatureComparator(this));
        }
    }

    /**
     * Writes to the store only for an unread feature, so repeated taps don't write it again.
     */
    public void saveItem(MeFeature mf) {
        if (!mf.isRead()) {
            MeFeatureStore.getInstance().markFeatureRead(mf);
        }
    }

    /**
     * Types outside 1 to 4 fall back to the verify icon.
     */
    public static int iconForType(int type) {
        int icon = R.drawable.me_view_feature_list_verify;

        switch (type) {
            case 1://roses
                icon = R.drawable.me_view_feature_list_roses;
                break;
            case 2://coins
                icon = R.drawable.me_view_feature_list_coins;
                break;
            case 3://boost
                icon = R.drawable.me_view_feature_list_boost;
                break;
            case 4://topic
                icon = R.drawable.me_view_feature_list_topic;
                break;
        }

        return icon;
    }

    /**
     * Uses the same type mapping as iconForType, with verify as the fallback title.
     */
    public static int titleForType(int type) {
        int string_id = R.string.me_view_feature_list_verify;

        switch (type) {
            case 1:
                string_id = R.string.me_view_feature_list_roses;
                break;
            case 2:
                string_id = R.string.me_view_feature_list_coins;
                break;
            case 3:
                string_id = R.string.me_view_feature_list_boost;
                break;
            case 4:
                string_id = R.string.me_view_feature_list_topic;
                break;
        }

        return string_id;
    }

    /**
     * Returns 0 for null; otherwise a count from NotifyCountManager or UserSetting chosen by block
     * type, or -1 for a dot.
     */
    public static int countFor(MeFeature feature) {
        if (feature == null) {
            return 0;
        }

        int count = 0;

        switch (feature.getBlock().getType()) {
            case 0:
                count = NotifyCountManager.getInstance().getCount(5);
                break;
            case 1:
                count = NotifyCountManager.getInstance().getCount(4);
                break;
            case 2:
            case 5:
            case 6:
                count = 0;
                break;
            case 3:
                count = NotifyCountManager.getInstance().getCount(6);
                // any pending count is shown as a dot only
                if(count != 0) {
                    count = -1;
                }
                break;
            case 4:
                count = NotifyCountManager.getInstance().getCount(2);
                break;
            case 8:
                count = UserSetting.getInstance().getProfileVisitorUnreadNum();
                break;
            default:
                // Unlisted types return 0 here and skip the new-item dot check below.
                return count;
        }

        // A new item with nothing pending still gets a dot; type 2 always counts 0, so it shows a
        // dot only while isNew is true.
        if (count == 0 && feature.isNew()) {
            return -1;
        }

        return count;
    }

    /**
     * Sums the non-negative counts of features that count toward the badge, and a dot (-1)
     * survives only when the sum is not positive; counts -1 and 3 give 3, and counts -1 and 0 give
     * -1.
     */
    private static int totalPoints() {
        List<MeFeature> dbItems = MeDataManager.getInstance().loadFromDb();
        final int len = ValueUtils.sizeOf(dbItems);
        boolean flagAll = false;
        int pointCount = 0;
        for (int i = 0; i < len; i++) {
            if (dbItems.get(i).isCountedInBadge()) {
                int count = MeDataManager.countFor(dbItems.get(i));
                if (count < 0) {
                    flagAll = true;
                } else {
                    pointCount += count;
                }
            }
        }
        pointCount = pointCount <= 0 && flagAll ? -1 : pointCount;
        return pointCount;
    }

    public static int totalBadge() {
        int pointCount = totalPoints();
        // A positive counter 0 replaces a dot or adds to the sum, so with counter 0 at 2 a dot
        // becomes 2 and a sum of 3 becomes 5; otherwise a positive counter 7 turns a zero or dot
        // total into a dot.
        if (NotifyCountManager.getInstance().getCount(0) > 0) {
            if (pointCount < 0) {
                pointCount = NotifyCountManager.getInstance().getCount(0);
            } else {
                pointCount += NotifyCountManager.getInstance().getCount(0);
            }

        } else if (NotifyCountManager.getInstance().getCount(7) > 0 && pointCount <= 0) {
            pointCount = -1;
        }
        return pointCount;
    }
}
