/*
 * Caches the catalogue of gift goods sent by the server. saveGoods replaces the table's contents:
 * it snapshots all current rows, writes new entities built from each item's tag fields, then
 * deletes the snapshot. loadGoods and loadGoodsByType read rows back and return null instead of an
 * empty list.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.generated.GiftGoodsDao;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.GoodsItem;

import java.util.ArrayList;
import java.util.List;

public class GiftGoodsCache extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase pDatabase) {
        GiftGoodsDao.createTable(pDatabase, true);
    }

    public GiftGoodsDao getDao() {
        GiftGoodsDao lDao = getDaoSession().getGiftGoodsDao();
        return lDao;
    }

    public static GiftGoodsCache getInstance() {
        // The cast assumes DbHelper registered a GiftGoodsCache in table slot 14.
        GiftGoodsCache lHelper = (GiftGoodsCache) DbHelper.getTable((byte) 14);
        return lHelper;
    }


    /**
     * Returns null when not ready or given no items, otherwise the entities it tried to write. The
     * old rows are captured before the insert so that deleting them afterwards removes only the
     * previous catalogue. If the insert throws, the old rows are still deleted.
     */
    public ArrayList<GiftGoods> saveGoods(List<GoodsItem> pGifts) {
        ArrayList<GiftGoods> tNewGifts = null;
        if (!checkReady(true) || pGifts == null || pGifts.isEmpty()) {
            return tNewGifts;
        }
        final GiftGoodsDao tDao = getDao();

        tNewGifts = new ArrayList<GiftGoods>();
        // loadGoods returns null for an empty table, hence the empty-list substitute.
        List<GiftGoods> tDelList = loadGoods();
        if (tDelList == null) {
            tDelList = new ArrayList<GiftGoods>();
        }

        for (GoodsItem lGift : pGifts) {
            // Only null items and items with a null tag list are skipped. An item with an empty
            // tag list is still saved with just its rank.
            if (lGift != null && lGift.getTagsList() != null) {
                tNewGifts.add(buildGoodsEntity(lGift));
            }
        }
        if (!tNewGifts.isEmpty()) {
            try {
                tDao.insertOrReplaceInTx(tNewGifts);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        if (!tDelList.isEmpty()) {
            try {
                tDao.deleteInTx(tDelList);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        return tNewGifts;
    }

    /**
     * Returns null when not ready or when no row has this type.
     */
    public List<GiftGoods> loadGoodsByType(int pType) {
        List<GiftGoods> tResult = null;
        if (checkReady(true)) {
            final GiftGoodsDao tDao = getDao();
            List<GiftGoods> tList = tDao.queryBuilder()
                    .where(GiftGoodsDao.Properties.Type.eq(pType))
                    .build().list();
            if (tList != null && !tList.isEmpty()) {
                tResult = tList;
            }
        }
        return tResult;
    }

    /**
     * All rows ordered by ascending Rank, or null when not ready or empty.
     */
    public List<GiftGoods> loadGoods() {
        List<GiftGoods> tResult = null;
        if (checkReady(true)) {
            final GiftGoodsDao tDao = getDao();
            List<GiftGoods> tList = tDao.queryBuilder()
                    .orderAsc(GiftGoodsDao.Properties.Rank)
                    .build().list();
            if (tList != null && !tList.isEmpty()) {
                tResult = tList;
            }
        }
        return tResult;
    }

    // Copies each tagged field of the goods item into the entity column for that tag id
    private GiftGoods buildGoodsEntity(GoodsItem pInfo) {
        GiftGoods tGift = new GiftGoods();
        List<FieldInfo> tList = pInfo.getTagsList();
        for (FieldInfo lField : tList) {
            // Tag ids outside 1 to 16 are ignored, and if an id repeats, the last value wins.
            switch (lField.getId()) {
                case 1:
                    tGift.setField1(lField.getValue());
                    break;
                case 2:
                    tGift.setField2(lField.getValue());
                    break;
                case 3:
                    tGift.setField3(lField.getValue());
                    break;
                case 4:
                    tGift.setField4(lField.getValue());
                    break;
                case 5:
                    tGift.setField5(lField.getValue());
                    break;
                case 6:
                    tGift.setField6(lField.getValue());
                    break;
                case 7:
                    tGift.setField7(lField.getValue());
                    break;
                case 8:
                    tGift.setField8(lField.getValue());
                    break;
                case 9:
                    tGift.setField9(lField.getValue());
                    break;
                case 10:
                    tGift.setField10(lField.getValue());
                    break;
                case 11:
                    tGift.setField11(lField.getValue());
                    break;
                case 12:
                    tGift.setField12(lField.getValue());
                    break;
                case 13:
                    tGift.setField13(lField.getValue());
                    break;
                case 14:
                    tGift.setField14(lField.getValue());
                    break;
                case 15:
                    tGift.setField15(lField.getValue());
                    break;
                case 16:
                    tGift.setField16(lField.getValue());
                    break;
            }
        }
        // Rank comes from the item itself, not from its tags.
        tGift.setRank(pInfo.getRank());
        return tGift;
    }

}
