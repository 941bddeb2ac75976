/*
 * Maps PromotionInfo objects to rows of PROMOTION_INFO for greenDAO's AbstractDao. createTable
 * defines 25 columns, bindValues copies an entity into a statement, and the two readEntity
 * overloads build or refill an entity from a cursor. All of them follow one column order: the
 * Property with ordinal k is bound at statement index k + 1 and read at cursor index offset + k.
 * Adding or moving a column therefore means changing the table, the Properties list, both readers,
 * the binder and the PromotionInfo constructor together.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PROMOTION_INFO, storing PromotionInfo rows.
*/
public class PromotionInfoDao extends AbstractDao<PromotionInfo, Long> {

    /**
     * The same name is written literally in createTable, so the two must stay equal.
     */
    public static final String TABLENAME = "PROMOTION_INFO";

    /**
     * Properties of entity PromotionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key column _id, which readKey reads from the same position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, String.class, "productId", false, "PRODUCT_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Code = new Property(3, Integer.class, "code", false, "CODE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(5, String.class, "body", false, "BODY");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Sign = new Property(7, String.class, "sign", false, "SIGN");
        public final static Property SuperLike = new Property(8, String.class, "superLike", false, "SUPER_LIKE");
        public final static Property SuperChat = new Property(9, String.class, "superChat", false, "SUPER_CHAT");
        public final static Property Nearby = new Property(10, String.class, "nearby", false, "NEARBY");
        public final static Property Vip = new Property(11, String.class, "vip", false, "VIP");
        public final static Property Wvip = new Property(12, String.class, "wvip", false, "WVIP");
        public final static Property Hlv = new Property(13, String.class, "hlv", false, "HLV");
        public final static Property Htv = new Property(14, String.class, "htv", false, "HTV");
        public final static Property Wct = new Property(15, String.class, "wct", false, "WCT");
        public final static Property Maf = new Property(16, String.class, "maf", false, "MAF");
        public final static Property SuperBanner = new Property(17, String.class, "superBanner", false, "SUPER_BANNER");
        public final static Property RecommendBanner = new Property(18, String.class, "recommendBanner", false, "RECOMMEND_BANNER");
        public final static Property MedalTips = new Property(19, String.class, "medalTips", false, "MEDAL_TIPS");
        public final static Property FunctionNormalChatLimit = new Property(20, String.class, "functionNormalChatLimit", false, "FUNCTION_NORMAL_CHAT_LIMIT");
        public final static Property NormalChatTips = new Property(21, String.class, "normalChatTips", false, "NORMAL_CHAT_TIPS");
        public final static Property SuperLikeTips = new Property(22, String.class, "superLikeTips", false, "SUPER_LIKE_TIPS");
        /**
         * The field priceData is stored in the column PRICE_INFO, and this constant carries that
         * column name for queries.
         */
        public final static Property PriceInfo = new Property(23, byte[].class, "priceData", false, "PRICE_INFO");
        /**
         * This is the last ordinal, 24, so a row has 25 columns and the last binding index is 25.
         */
        public final static Property ReadState = new Property(24, Integer.class, "readState", false, "READ_STATE");
    };

    /**
     * Both arguments are handed unchanged to AbstractDao.
     */
    public PromotionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has the table; without it,
        // SQLite rejects a second creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are quoted with single quotes. Types follow the entity fields: INTEGER for Long
        // and Integer, TEXT for String, and BLOB for the price bytes.
        db.execSQL("CREATE TABLE " + constraint + "'PROMOTION_INFO' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PRODUCT_ID' TEXT," + // 1: productId
                "'TYPE' INTEGER," + // 2: type
                "'CODE' INTEGER," + // 3: code
                "'TITLE' TEXT," + // 4: title
                "'BODY' TEXT," + // 5: body
                "'URL' TEXT," + // 6: url
                "'SIGN' TEXT," + // 7: sign
                "'SUPER_LIKE' TEXT," + // 8: superLike
                "'SUPER_CHAT' TEXT," + // 9: superChat
                "'NEARBY' TEXT," + // 10: nearby
                "'VIP' TEXT," + // 11: vip
                "'WVIP' TEXT," + // 12: wvip
                "'HLV' TEXT," + // 13: hlv
                "'HTV' TEXT," + // 14: htv
                "'WCT' TEXT," + // 15: wct
                "'MAF' TEXT," + // 16: maf
                "'SUPER_BANNER' TEXT," + // 17: superBanner
                "'RECOMMEND_BANNER' TEXT," + // 18: recommendBanner
                "'MEDAL_TIPS' TEXT," + // 19: medalTips
                "'FUNCTION_NORMAL_CHAT_LIMIT' TEXT," + // 20: functionNormalChatLimit
                "'NORMAL_CHAT_TIPS' TEXT," + // 21: normalChatTips
                "'SUPER_LIKE_TIPS' TEXT," + // 22: superLikeTips
                "'PRICE_INFO' BLOB," + // 23: priceData
                "'READ_STATE' INTEGER);"); // 24: readState
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PromotionInfo entity) {
        // The statement is reused across entities, so bindings are cleared first. Every null field
        // below is then skipped and stays bound as NULL, rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, and SQLite then picks a new row id for an insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            // productId is bound as a plain column at index 2. It is the value PromotionInfo uses
            // for equality and gift lookup, and setPriceInfo copies it from the price info.
            stmt.bindString(2, productId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer values widen to long for bindLong; index 3 matches ordinal 2 of
            // Properties.Type.
            stmt.bindLong(3, type);
        }
 
        Integer code = entity.getCode();
        if (code != null) {
            stmt.bindLong(4, code);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }
 
        String superLike = entity.getSuperLike();
        if (superLike != null) {
            stmt.bindString(9, superLike);
        }
 
        String superChat = entity.getSuperChat();
        if (superChat != null) {
            stmt.bindString(10, superChat);
        }
 
        String nearby = entity.getNearby();
        if (nearby != null) {
            // nearby is stored as text, and PromotionInfo.getPromotionCount parses it as a number
            // when asked.
            stmt.bindString(11, nearby);
        }
 
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(12, vip);
        }
 
        String wvip = entity.getWvip();
        if (wvip != null) {
            stmt.bindString(13, wvip);
        }
 
        String hlv = entity.getHlv();
        if (hlv != null) {
            stmt.bindString(14, hlv);
        }
 
        String htv = entity.getHtv();
        if (htv != null) {
            stmt.bindString(15, htv);
        }
 
        String wct = entity.getWct();
        if (wct != null) {
            stmt.bindString(16, wct);
        }
 
        String maf = entity.getMaf();
        if (maf != null) {
            stmt.bindString(17, maf);
        }
 
        String superBanner = entity.getSuperBanner();
        if (superBanner != null) {
            stmt.bindString(18, superBanner);
        }
 
        String recommendBanner = entity.getRecommendBanner();
        if (recommendBanner != null) {
            stmt.bindString(19, recommendBanner);
        }
 
        String medalTips = entity.getMedalTips();
        if (medalTips != null) {
            stmt.bindString(20, medalTips);
        }
 
        String functionNormalChatLimit = entity.getFunctionNormalChatLimit();
        if (functionNormalChatLimit != null) {
            stmt.bindString(21, functionNormalChatLimit);
        }
 
        String normalChatTips = entity.getNormalChatTips();
        if (normalChatTips != null) {
            stmt.bindString(22, normalChatTips);
        }
 
        String superLikeTips = entity.getSuperLikeTips();
        if (superLikeTips != null) {
            stmt.bindString(23, superLikeTips);
        }
 
        // priceData is bound as a BLOB at index 24, which matches ordinal 23 of
        // Properties.PriceInfo. It holds the bytes set by setPriceInfo or setPriceData.
        byte[] priceData = entity.getPriceData();
        if (priceData != null) {
            stmt.bindBlob(24, priceData);
        }
 
        Integer readState = entity.getReadState();
        if (readState != null) {
            stmt.bindLong(25, readState);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PromotionInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's _id column, so a cursor whose rows begin with
        // other columns can still be read. Each isNull check turns a NULL column into a null
        // argument, instead of relying on what getInt or getString return for NULL.
        PromotionInfo entity = new PromotionInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // body
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sign
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // superLike
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // superChat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nearby
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wvip
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // hlv
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // htv
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // wct
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // maf
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // superBanner
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // recommendBanner
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // medalTips
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // functionNormalChatLimit
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // normalChatTips
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // superLikeTips
            cursor.isNull(offset + 23) ? null : cursor.getBlob(offset + 23), // priceData
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24) // readState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PromotionInfo entity, int offset) {
        // Refills an existing entity field by field, in the same order and with the same null
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSign(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSuperLike(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSuperChat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNearby(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWvip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHlv(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHtv(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWct(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMaf(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSuperBanner(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRecommendBanner(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMedalTips(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFunctionNormalChatLimit(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNormalChatTips(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSuperLikeTips(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // setPriceData stores only the bytes, so productId keeps the value read from column 1,
        // even if the product id inside the price bytes differs.
        entity.setPriceData(cursor.isNull(offset + 23) ? null : cursor.getBlob(offset + 23));
        entity.setReadState(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PromotionInfo entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the row id reported
        // for the insert is the entity's key. It is written back so that getKey then returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PromotionInfo entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this entity may be updated in place.
        return true;
    }
    
}
