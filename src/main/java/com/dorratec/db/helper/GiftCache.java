/*
 * Keeps gift messages addressed to or sent by users in a local table, one row per gift key.
 * saveGifts merges a server batch into the table: it looks up each incoming gift by key, collects
 * rows to delete (gifts in state 3 and every row without a key), and writes the rest with
 * insert-or-replace. The query methods filter on the current user's uin as recipient, the IsNew
 * flag and Type. The summaries sum gift amounts from those rows, and the load methods clear IsNew
 * and refresh notification count slot 4. Every public method returns early with null or false, or
 * does nothing, when checkReady(true) fails.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.ContentRecord;
import com.dorratec.db.generated.DaoMaster;
import com.dorratec.db.generated.GiftDao;
import com.dorratec.main.NotifyCountManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.GiftMsg;
import com.lorlerex.network.proto.TextMsg;
import com.lorlerex.network.proto.VoiceMsg;
import com.lorlerex.session.user.UserManager;
import com.libs.proto.core.ProtoParseException;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class GiftCache extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase pDatabase) {
        GiftDao.createTable(pDatabase, true);
    }

    public GiftDao getDao() {
        GiftDao lDao = getDaoSession().getGiftDao();
        return lDao;
    }

    public static GiftCache getInstance() {
        // The cast assumes DbHelper registered a GiftCache in table slot 8.
        GiftCache lHelper = (GiftCache) DbHelper.getTable((byte) 8);
        return lHelper;
    }

    /**
     * Returns null when the store is not ready or the batch is null or empty. Otherwise it returns
     * the entities it tried to write, which excludes state-3 gifts. pIsNew sets the unread flag
     * only for gifts not already stored.
     */
    public List<ContentRecord> saveGifts(List<GiftMsg> pGifts, boolean pIsNew, boolean pNotify) {
        List<ContentRecord> tNewGifts = null;
        if (!checkReady(true) || pGifts == null || pGifts.isEmpty()) {
            return tNewGifts;
        }
        // User locations are saved before any gift row, so they persist even if the gift writes
        // below fail.
        UserInfoStore.getInstance().saveUserLocations(pGifts);
        final GiftDao tDao = getDao();
        tNewGifts = new ArrayList<ContentRecord>();

        List<ContentRecord> tDelList = new ArrayList<ContentRecord>();
        // Every stored row whose gift key is null is queued for deletion on each non-empty save,
        // so keyless rows do not outlive the next save.
        List<ContentRecord> tRecs = loadUnkeyedGifts();
        if (tRecs != null) {
            tDelList.addAll(tRecs);
        }

        for (GiftMsg lInfo : pGifts) {
            ContentRecord tRec = null;
            String tKey = null;
            // A gift without an item gets no key and no lookup, so it is always written as a new
            // row.
            if (lInfo.getGiftItem() != null) {
                tKey = lInfo.getGiftItem().getKey();
                tRec = findGift(tKey);
            }
            // state 3: the stored gift is removed instead of written
            if (lInfo.getState() == 3) {
                if (tRec != null) {
                    tDelList.add(tRec);
                }
                continue;
            }
            ContentRecord tRecNew = buildGiftEntity(lInfo, pIsNew);

            // Reusing the stored id makes insertOrReplace overwrite that row instead of adding a
            // duplicate. Keeping its IsNew stops a re-sent gift from turning unread again. For
            // example, stored id 42 with isNew false and incoming pIsNew true is written as id 42
            // with isNew false.
            if (tRec != null) {
                tRecNew.setId(tRec.getId());
                tRecNew.setIsNew(tRec.getIsNew());
            }

            tNewGifts.add(tRecNew);
        }

        // Deletes run before writes, and a failed delete is only logged, so the write below still
        // happens.
        if (!tDelList.isEmpty()) {
            try {
                Logger2.debug("gift", "actually delete " + tDelList.size() + "gift data");
                tDao.deleteInTx(tDelList);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        if (!tNewGifts.isEmpty()) {
            Logger2.debug("gift", "actually write" + tNewGifts.size() + " gift data");
            try {
                tDao.insertOrReplaceInTx(tNewGifts);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        // Count slot 4 is refreshed here only on request, whereas markAsRead refreshes it whenever
        // it updates rows.
        if (pNotify) {
            NotifyCountManager.getInstance().refreshCount(4);
        }
        return tNewGifts;
    }

    /**
     * Returns nothing: marks every unread gift to the current user whose type is not 3 as read.
     */
    public void loadPendingGifts() {
        if (checkReady(true)) {
            final GiftDao tDao = getDao();
            QueryBuilder<ContentRecord> tBuilder =
                    tDao.queryBuilder().where(
                            GiftDao.Properties.ToUin.eq(UserManager.getInstance().getUin()),
                            GiftDao.Properties.IsNew.eq(true),
                            GiftDao.Properties.Type.notEq(3));
            List<ContentRecord> tList = tBuilder.build().list();
            markAsRead(tList);
        }
    }

    /**
     * Same as loadPendingGifts, but for unread gifts of type 3 only.
     */
    public void loadReceivedGifts() {
        if (checkReady(true)) {
            final GiftDao tDao = getDao();
            QueryBuilder<ContentRecord> tBuilder =
                    tDao.queryBuilder().where(
                            GiftDao.Properties.ToUin.eq(UserManager.getInstance().getUin()),
                            GiftDao.Properties.IsNew.eq(true),
                            GiftDao.Properties.Type.eq(3));
            List<ContentRecord> tList = tBuilder.build().list();
            markAsRead(tList);
        }
    }

    /**
     * The flags are cleared in memory first and then saved in one transaction. If the update
     * throws, the passed entities already read false while their rows may still hold true. An
     * empty or null list changes nothing and triggers no refresh.
     */
    private void markAsRead(List<ContentRecord> pList) {
        if (!checkReady(true)) {
            return;
        }
        final GiftDao tDao = getDao();
        if (ValueUtils.isNotEmpty(pList)) {
            for (ContentRecord lGift : pList) {
                lGift.setIsNew(false);
            }
            try {
                tDao.updateInTx(pList);
            } catch (Exception e) {
                Logger2.error(e);
            }
            NotifyCountManager.getInstance().refreshCount(4);
        }
    }

    /**
     * True when the current user (FromUin) has at least one type-1 gift stored with pKey as
     * recipient (ToUin).
     */
    public boolean hasGift(String pKey) {
        if (!checkReady(true)) {
            return false;
        }
        if (TextUtils.isEmpty(pKey)) {
            return false;
        }

        List<ContentRecord> tGifts =
                getDao()
                        .queryBuilder()
                        .where(
                                GiftDao.Properties.ToUin.eq(pKey),
                                GiftDao.Properties.FromUin.eq(UserManager.getInstance().getUin()),
                                GiftDao.Properties.Type.eq(1))
                        .build()
                        .list();

        return ((tGifts != null) && (!tGifts.isEmpty()));
    }

    /**
     * All unread gifts to the current user. The pending and received variants below split these by
     * Type not 3 and Type 3.
     */
    public ConversationStats getUnreadSummary() {
        return !checkReady(true) ? null : buildSummary(
                getDao()
                        .queryBuilder()
                        .where(
                                GiftDao.Properties.ToUin.eq(UserManager.getInstance().getUin()),
                                GiftDao.Properties.IsNew.eq(true))
                        .build().list()
        );
    }

    public ConversationStats getPendingSummary() {
        return !checkReady(true) ? null : buildSummary(
                getDao()
                        .queryBuilder()
                        .where(
                                GiftDao.Properties.ToUin.eq(UserManager.getInstance().getUin()),
                                GiftDao.Properties.IsNew.eq(true),
                                GiftDao.Properties.Type.notEq(3))
                        .build().list()
        );
    }

    public ConversationStats getReceivedSummary() {
        return !checkReady(true) ? null : buildSummary(
                getDao()
                        .queryBuilder()
                        .where(
                                GiftDao.Properties.ToUin.eq(UserManager.getInstance().getUin()),
                                GiftDao.Properties.IsNew.eq(true),
                                GiftDao.Properties.Type.eq(3))
                        .build().list()
        );
    }

    /**
     * Each gift adds an amount to count. A null type or type 1 adds 1. Other types parse IconData
     * as TextMsg when RecordType is 2, otherwise as VoiceMsg, and add that message's count.
     * maxValue and topHint follow the first gift with the strictly largest amount. For example,
     * amounts 1, 5, 5 give count 11, maxValue 5 and the second gift's hint.
     */
    private ConversationStats buildSummary(List<ContentRecord> pGifts) {
        ConversationStats tResult;
        if (!checkReady(true)) {
            tResult = null;
        } else {
            tResult = new ConversationStats();

            if (pGifts == null || pGifts.isEmpty()) {
                tResult.count = 0;
            } else {
                int tCount = 0;
                int tM = 0;
                for (ContentRecord lGift : pGifts) {
                    // Resetting per gift makes a failed parse add 0 rather than the previous
                    // gift's amount.
                    tCount = 0;
                    if ((lGift.getType() == null)
                            || (lGift.getType().intValue() == 1)) {
                        tCount = 1;
                    } else {
                        if (lGift.getRecordType() == 2) {
                            try {
                                TextMsg tInfo = TextMsg.parseFrom(lGift.getIconData());
                                tCount = tInfo.getCount();
                            } catch (ProtoParseException e) {
                                Logger2.error(e);
                            }
                        } else {
                            try {
                                VoiceMsg tInfo = VoiceMsg.parseFrom(lGift.getIconData());
                                tCount = tInfo.getCount();
                            } catch (ProtoParseException e) {
                                Logger2.error(e);
                            }
                        }
                    }
                    tResult.count += tCount;

                    tM = tCount;

                    if (tResult.maxValue < tM) {
                        tResult.maxValue = tM;
                        tResult.topHint = lGift.getHint();
                    }
                }
            }
        }
        return tResult;
    }

    /**
     * Both uins are stored as decimal strings. RecordType is always 0 here, so rows from saveGifts
     * whose type is neither null nor 1 are summarised through the VoiceMsg branch.
     */
    private ContentRecord buildGiftEntity(GiftMsg pInfo, boolean pIsNew) {
        ContentRecord tGift = new ContentRecord();
        tGift.setFromUin("" + pInfo.getFromUin());
        tGift.setToUin("" + pInfo.getToUin());
        tGift.setRecordType(0);
        tGift.setIsNew(pIsNew);
        // Without a gift item, the type, icon, key and URLs stay unset. The row then has a null
        // key and is removed by the next saveGifts through loadUnkeyedGifts.
        if (pInfo.getGiftItem() != null) {
            tGift.setType(pInfo.getGiftItem().getType());
            tGift.setIconData(pInfo.getGiftItem().getIcon().getBytes());
            tGift.setGiftKey(pInfo.getGiftItem().getKey());
            tGift.setImageUrl(pInfo.getGiftItem().getImage().getUrl());
            tGift.setThumbUrl(pInfo.getGiftItem().getThumb().getUrl());
        }
        tGift.setCategory(pInfo.getCategory());
        tGift.setTime(pInfo.getTime());
        tGift.setUserProfile(pInfo.getUserProfile());
        return tGift;
    }


    /**
     * Returns the first row with this key after UserInfoStore.updateContentRecord has filled it
     * in. Returns null when not ready, when the key is empty or when nothing matches.
     */
    public ContentRecord findGift(String pKey) {
        if (!checkReady(true)) {
            return null;
        }

        if (TextUtils.isEmpty(pKey)) {
            return null;
        }

        final GiftDao tDao = getDao();
        QueryBuilder<ContentRecord> tBuilder =
                tDao.queryBuilder().where(GiftDao.Properties.GiftKey.eq(pKey));
        List<ContentRecord> tList = tBuilder.build().list();
        if ((tList != null) && (!tList.isEmpty())) {
            UserInfoStore.getInstance().updateContentRecord(tList.get(0));
            return tList.get(0);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when no keyless rows exist, which saveGifts checks
     * before adding them.
     */
    private List<ContentRecord> loadUnkeyedGifts() {
        List<ContentRecord> tList = null;
        if (!checkReady(true)) {
            return tList;
        }
        final GiftDao tDao = getDao();

        QueryBuilder<ContentRecord> tBuilder = tDao.queryBuilder();
        tBuilder.where(GiftDao.Properties.GiftKey.isNull());
        tList = tBuilder.build().list();
        if (tList != null && !tList.isEmpty()) {
            UserInfoStore.getInstance().updateContentRecords(tList);
        } else {
            tList = null;
        }
        return tList;
    }


    /**
     * -1 selects the unlimited branch of loadGifts.
     */
    public List<ContentRecord> loadGiftsByUser(String pKey) {
        return loadGifts(pKey, -1);
    }

    /**
     * pStartIndex is passed to limit, so a value of 20 returns at most the 20 newest gifts to pKey
     * by Time, while any negative value returns all of them. An empty result becomes null, and
     * found rows are filled in by UserInfoStore.
     */
    public List<ContentRecord> loadGifts(String pKey, int pStartIndex) {
        List<ContentRecord> tList = null;
        if (!checkReady(true)) {
            return tList;
        }

        final GiftDao tDao = getDao();

        if (pStartIndex < 0) {
            tList =
                    tDao.queryBuilder()
                            .where(GiftDao.Properties.ToUin.eq(pKey))
                            .orderDesc(GiftDao.Properties.Time)
                            .build()
                            .list();
        } else {
            tList =
                    tDao.queryBuilder()
                            .where(GiftDao.Properties.ToUin.eq(pKey))
                            .orderDesc(GiftDao.Properties.Time)
                            .limit(pStartIndex)
                            .build()
                            .list();
        }
        if (tList != null && !tList.isEmpty()) {
            UserInfoStore.getInstance().updateContentRecords(tList);
        } else {
            tList = null;
        }
        return tList;
    }

    // Adds the new-flag column to older tables and marks all existing gifts as new
    public static boolean upgradeSchema(SQLiteDatabase pDb) {
        try {
            // Runs its body only while the column is missing, so repeated calls are harmless. It
            // uses its own session on pDb rather than getDaoSession(). Returns false only if
            // something throws, and true otherwise, including when the column already exists.
            if (!DbHelper.columnExists(pDb, "GIFT", GiftDao.Properties.IsNew.columnName)) {
                String tSql = "ALTER TABLE GIFT ADD " + GiftDao.Properties.IsNew.columnName + " INTEGER";
                pDb.execSQL(tSql);

                GiftDao lDao = new DaoMaster(pDb).newSession().getGiftDao();
                List<ContentRecord> tList = lDao.loadAll();
                for (ContentRecord lGift : tList) {
                    lGift.setIsNew(true);
                }
                lDao.updateInTx(tList);
            }
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
        return true;
    }

}
