/*
 * Caches ranking lists, one set of rows per page type. saveRankList stores user briefs, optionally
 * deletes the existing rows of that type, then writes one row per rank entry. loadRankList reads a
 * type's rows ordered by rank, optionally limited, and lets UserInfoStore fill in user data.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.db.generated.GiftRankListItemDao;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.GiftRankInfo;
import com.lorlerex.network.proto.PageTypes;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class GiftRankListCache extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase pDatabase) {
        GiftRankListItemDao.createTable(pDatabase, true);
    }

    public GiftRankListItemDao getDao() {
        GiftRankListItemDao lDao = getDaoSession().getGiftRankListItemDao();
        return lDao;
    }

    public static GiftRankListCache getInstance() {
        // The cast assumes DbHelper registered a GiftRankListCache in table slot 15.
        GiftRankListCache lHelper = (GiftRankListCache) DbHelper.getTable((byte) 15);
        return lHelper;
    }


    /**
     * Synchronized, so two saves on this instance cannot interleave a clear of one with the insert
     * of another. Returns null when not ready, and otherwise the entities it tried to write, which
     * is empty when pInfos is null or empty.
     */
    public synchronized List<GiftRankListItem> saveRankList(List<GiftRankInfo> pInfos, int pType, boolean pCleanPrevious) {
        List<GiftRankListItem> tNewGifts = null;
        if (!checkReady(true)) {
            return tNewGifts;
        }
        UserInfoStore.getInstance().saveUserBriefs(pInfos);

        final GiftRankListItemDao tDao = getDao();

        tNewGifts = new ArrayList<GiftRankListItem>();

        // A count of -1 loads every row of this type. A failed delete is logged, and the new rows
        // are still written, so old and new entries may then coexist.
        if (pCleanPrevious) {
            List<GiftRankListItem> tList = loadRankList(pType, -1);
            try {
                if (tList != null) {
                    tDao.deleteInTx(tList);
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        if (pInfos != null && !pInfos.isEmpty()) {
            for (GiftRankInfo lInfo : pInfos) {
                // The page type is stored on each row, so loadRankList(pType, ...) can select this
                // list.
                GiftRankListItem lRec = buildRankItem(lInfo, pType);
                tNewGifts.add(lRec);
            }
        }

        if (!tNewGifts.isEmpty()) {
            Logger2.debug("GiftRankListDaoHelper", "actually write" + tNewGifts.size() + PageTypes.pageTypeName(pType) + "data");
            try {
                tDao.insertOrReplaceInTx(tNewGifts);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        return tNewGifts;
    }

    private static GiftRankListItem buildRankItem(GiftRankInfo pInfo, int pType) {
        GiftRankListItem tRec = new GiftRankListItem();
        tRec.setRank(pInfo.getRank());
        tRec.setScore(pInfo.getScore());
        tRec.setNickName(pInfo.getUser().getNickname());
        tRec.setPageType(pType);
        tRec.setUin(pInfo.getUin());
        tRec.setAvatarUrl(pInfo.getAvatar().getUrl());
        return tRec;
    }

    public List<GiftRankListItem> loadRankList(int pType, int pCount) {
        List<GiftRankListItem> tResult = null;
        if (!checkReady(true)) {
            return tResult;
        }
        QueryBuilder<GiftRankListItem> tBuilder = getDao()
                .queryBuilder()
                .where(GiftRankListItemDao.Properties.PageType.eq(pType));
        // -1 means no limit, while any other count is passed to the query unchanged.
        tBuilder = (pCount != -1) ? tBuilder.limit(pCount) : tBuilder;
        tResult = tBuilder
                .orderAsc(GiftRankListItemDao.Properties.Rank)
                .build().list();
        // An empty result is returned as null, so callers test for null rather than for emptiness.
        if (tResult != null && !tResult.isEmpty()) {
            UserInfoStore.getInstance().updateCardRecords(tResult);
        } else {
            tResult = null;
        }
        return tResult;
    }

}
