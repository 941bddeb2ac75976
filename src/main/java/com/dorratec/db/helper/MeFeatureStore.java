/*
 * Keeps the stored set of MeFeature rows, each wrapping one Block plus a read flag, in the table
 * registered under DbHelper slot 20. replaceFeatures swaps the whole stored set for a new block
 * list and carries each old row's read flag over unless the block's version went up.
 * markFeatureRead sets one row's flag and posts a MainRefreshEvent. loadFeatures reads every row
 * back. Each method returns null or does nothing while checkReady(true) fails; only
 * replaceFeatures is synchronized.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.MeFeature;
import com.dorratec.db.generated.MeFeatureDao;
import com.dorratec.main.MainRefreshEvent;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.Block;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeFeatureStore extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        MeFeatureDao.createTable(db, true);
    }

    public MeFeatureDao getMeFeatureDao() {
        return getDaoSession().getMeFeatureDao();
    }

    public static MeFeatureStore getInstance() {
        return (MeFeatureStore) DbHelper.getTable((byte) 20);
    }

    /**
     * Returns null when the store is not ready or blocks is empty; otherwise returns the new list
     * even if the insert threw, since that exception is only logged. Delete and insert run as two
     * separate transactions, so a failed insert leaves the table without the old rows.
     */
    public synchronized ArrayList<MeFeature> replaceFeatures(List<Block> blocks) {
        ArrayList result;
        if (this.checkReady(true) && ValueUtils.isNotEmpty(blocks)) {
            MeFeatureDao dao = this.getMeFeatureDao();
            // loadFeatures gives null for an empty table, so the else branch supplies an empty
            // list to keep the indexOf lookup below from failing.
            List oldFeatures = this.loadFeatures();
            if (oldFeatures != null) {
                try {
                    dao.deleteInTx(oldFeatures);
                } catch (Exception e) {
                    Logger2.error(e);
                }
            } else {
                oldFeatures = new ArrayList<>();
            }

            List newFeatures = new ArrayList();

            MeFeature feature;
            // The update clause adds each feature after its body runs, so every block yields one
            // feature, in input order.
            for (Iterator iterator = blocks.iterator(); iterator.hasNext(); newFeatures.add(feature)) {
                Block block = (Block) iterator.next();
                feature = new MeFeature();
                feature.setRead(false);
                feature.setBlock(block);
                // The match uses MeFeature's own equals against the freshly built feature, whose
                // read flag is still false at this point.
                int index = oldFeatures.indexOf(feature);
                MeFeature oldFeature;
                if (index >= 0) {
                    oldFeature = (MeFeature) oldFeatures.get(index);
                } else {
                    oldFeature = null;
                }

                // a newer version resets the read flag, otherwise the old flag is kept
                if (oldFeature != null) {
                    // Example: an old row at version 3 marked read and a new block at version 4
                    // give false; a new block at version 3, or any lower version, keeps true.
                    if (oldFeature.getBlock().getVersion() < block.getVersion()) {
                        feature.setRead(false);
                    } else {
                        feature.setRead(oldFeature.isRead());
                    }
                }
            }

            if (!newFeatures.isEmpty()) {
                try {
                    dao.insertInTx(newFeatures);
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }

            result = (ArrayList) newFeatures;
        } else {
            result = null;
        }

        return result;
    }

    /**
     * The flag is set on the caller's object before the write, so it reads as true even when
     * update throws. The refresh event is posted whether or not the write succeeded.
     */
    public void markFeatureRead(MeFeature feature) {
        if (this.checkReady(true) && feature != null) {
            feature.setRead(true);
            MeFeatureDao dao = this.getMeFeatureDao();

            try {
                dao.update(feature);
            } catch (Exception e) {
                Logger2.error(e);
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new MainRefreshEvent());
        }

    }

    public ArrayList<MeFeature> loadFeatures() {
        ArrayList<MeFeature> result;
        if (!this.checkReady(true)) {
            result = null;
        } else {
            // An empty result is turned into null rather than an empty list, which replaceFeatures
            // relies on.
            List list = this.getMeFeatureDao().queryBuilder().build().list();
            if (list != null && !list.isEmpty()) {
                result = (ArrayList<MeFeature>) list;
            } else {
                result = null;
            }
        }

        return result;
    }
}
