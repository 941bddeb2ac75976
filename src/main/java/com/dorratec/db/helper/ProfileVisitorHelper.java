/*
 * Keeps the local ProfileVisitor table in step with event records. saveItemList turns each
 * EventRecord into a row keyed by the text of its value. It skips rows already stored or already
 * queued, can clear the table first, and writes deletions and insertions in separate transactions.
 * Each query or write method first checks checkReady(true) and does nothing, or returns null, when
 * that fails. saveItemList and loadAll also push data into UserInfoStore, so even a read refreshes
 * that store.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.db.generated.ProfileVisitorDao;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.EventRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * ProfileVisitor表帮助类
 */
public class ProfileVisitorHelper extends BaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        ProfileVisitorDao.createTable(db, true);
    }

    public ProfileVisitorDao getDao() {
        return getDaoSession().getProfileVisitorDao();
    }

    public static ProfileVisitorHelper getInstance() {
        // Fetches the registry entry stored under (byte) 21 and casts it; any other type stored
        // there would raise ClassCastException.
        return (ProfileVisitorHelper) DbHelper.getTable((byte) 21);
    }

    /**
     * 保存记录列表
     *
     * @param records 新记录
     * @param reset   是否先删除已有记录
     */
    synchronized public void saveItemList(List<EventRecord> records, boolean reset) {
        // The method is synchronized, so two saves on this instance cannot both read the same old
        // rows and then insert overlapping sets.
        if (!checkReady(true)) {
            return;
        }
        //add records to userStore
        UserInfoStore.getInstance().saveGiftRecords(records);
        //the dao to operate table
        ProfileVisitorDao profileVisitorDao = getDao();

        List<ProfileVisitor> insertItems = new ArrayList<ProfileVisitor>();
        List<ProfileVisitor> deleteItems = new ArrayList<ProfileVisitor>();
        // loadAll returns null for an empty table and copies its rows into UserInfoStore, so
        // oldItems may be null here.
        List<ProfileVisitor> oldItems = this.loadAll();
        // With reset, every current row is scheduled for deletion and oldItems becomes empty, so
        // no incoming record is skipped as already stored; e.g. 3 old rows and 2 new records give
        // 3 deletions and 2 inserts.
        if (reset && oldItems != null) {
            deleteItems.addAll(oldItems);
            oldItems = new ArrayList<ProfileVisitor>();
        }
        for (int i = 0, size = ValueUtils.sizeOf(records); i < size; i++) {
            ProfileVisitor profileVisitor = new ProfileVisitor();
            profileVisitor.setRecord(records.get(i));
            profileVisitor.setKey(String.valueOf(records.get(i).getValue()));
            // Duplicates are judged by ProfileVisitor.equals, against both stored rows and rows
            // already queued, so equal records repeated within one call are inserted once.
            if ((ValueUtils.isNotEmpty(oldItems) && oldItems.contains(profileVisitor)) || insertItems.contains(profileVisitor)) {
                continue;
            }
            insertItems.add(profileVisitor);
        }
        // Deletion runs in its own transaction. If it fails the error is only logged and insertion
        // still goes ahead, so a reset can leave old rows beside the new ones.
        if (!deleteItems.isEmpty()) {
            try {
                profileVisitorDao.deleteInTx(deleteItems);
                Logger2.log("saveBuyvipBannerItemList", "delete " + deleteItems.size());
            } catch (Exception ex) {
                Logger2.logException(ex);
                Logger2.log("saveBuyvipBannerItemList", "delete Fail");
            }

        }
        if (!insertItems.isEmpty()) {
            try {
                // insertOrReplace lets a row whose key already exists overwrite the stored one
                // instead of failing the batch.
                profileVisitorDao.insertOrReplaceInTx(insertItems);
                Logger2.log("saveBuyvipBannerItemList", "save " + insertItems.size());
            } catch (Exception ex) {
                Logger2.logException(ex);
                Logger2.log("saveBuyvipBannerItemList", "save Fail");
            }
        }else {
            Logger2.log("saveBuyvipBannerItemList", "no data save");
        }
    }


    /**
     * 更新一条信息
     *
     * @param outEntityItem 要更新的记录
     */
    public void updateItem(ProfileVisitor outEntityItem) {
        // Null is ignored. The stored row is matched by the entity's key, and a failure is logged,
        // not thrown.
        if (checkReady(true) && outEntityItem != null) {
            //the dao to operate table
            ProfileVisitorDao profileVisitorDao = getDao();
            try {
                profileVisitorDao.update(outEntityItem);
            } catch (Exception ex) {
                Logger2.logException(ex);
            }

        }
    }

    /**
     * 更新一组信息
     *
     * @param outEntityItems 要更新的记录
     */
    public void updateItems(List<ProfileVisitor> outEntityItems) {
        // A null or empty list is skipped. All rows are updated in one transaction, and any
        // exception is only logged.
        if (checkReady(true) && ValueUtils.isNotEmpty(outEntityItems)) {
            //the dao to operate table
            ProfileVisitorDao profileVisitorDao = getDao();
            try {
                profileVisitorDao.updateInTx(outEntityItems);
            } catch (Exception ex) {
                Logger2.logException(ex);
            }

        }
    }

    /**
     * 加载所有记录
     *
     * @return 记录列表, 没有则为null
     */
    public List<ProfileVisitor> loadAll() {
        if (checkReady(true)) {
            //the dao to operate table
            ProfileVisitorDao profileVisitorDao = getDao();
            // Reads every row with no ordering. An empty result becomes null, so callers must
            // null-check rather than test for emptiness.
            List<ProfileVisitor> profileVisitors = profileVisitorDao.queryBuilder().build().list();
            if (ValueUtils.isNotEmpty(profileVisitors)) {
                //add records to userStore
                UserInfoStore.getInstance().saveRecords(profileVisitors);
                return profileVisitors;
            }
        }
        return null;
    }

    public void deleteByKey(String key) {
        // Removes every row whose Key column equals key, in one transaction; a null or empty key
        // does nothing.
        if (checkReady(true) && !TextUtils.isEmpty(key)) {
            ProfileVisitorDao profileVisitorDao = getDao();
            List<ProfileVisitor> profileVisitors = profileVisitorDao.queryBuilder().where(ProfileVisitorDao.Properties.Key.eq(key)).build().list();
            if (ValueUtils.isNotEmpty(profileVisitors)) {
                try {
                    getDao().deleteInTx(profileVisitors);
                } catch (Exception ex) {
                    Logger2.logException(ex);
                }
            }
        }
    }

}
