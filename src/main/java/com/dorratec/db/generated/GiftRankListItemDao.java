/*
 * Maps GiftRankListItem objects to the GIFT_RANK_LIST_ITEM table through greenDAO's AbstractDao.
 * createTable defines seven columns, bindValues writes an entity into a reused statement, and the
 * readEntity pair builds or refills an entity from a cursor row. Property ordinal n, column n,
 * cursor offset+n and statement index n+1 all denote the same field, so column changes must touch
 * every one. Only the persisted fields pass through here; the entity's userProfile is never
 * written or read.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GIFT_RANK_LIST_ITEM, storing GiftRankListItem rows.
*/
public class GiftRankListItemDao extends AbstractDao<GiftRankListItem, Long> {

    public static final String TABLENAME = "GIFT_RANK_LIST_ITEM";

    /**
     * Properties of entity GiftRankListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name, with ordinals in column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PageType = new Property(1, Integer.class, "pageType", false, "PAGE_TYPE");
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "RANK");
        public final static Property Score = new Property(3, Integer.class, "score", false, "SCORE");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Uin = new Property(5, String.class, "uin", false, "UIN");
        public final static Property AvatarUrl = new Property(6, String.class, "avatarUrl", false, "AVATAR_URL");
    };

    public GiftRankListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes
        // execSQL throw SQLException. _id INTEGER PRIMARY KEY aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "'GIFT_RANK_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PAGE_TYPE' INTEGER," + // 1: pageType
                "'RANK' INTEGER," + // 2: rank
                "'SCORE' INTEGER," + // 3: score
                "'NICK_NAME' TEXT," + // 4: nickName
                "'UIN' TEXT," + // 5: uin
                "'AVATAR_URL' TEXT);"); // 6: avatarUrl
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GiftRankListItem entity) {
        // Clearing resets all seven parameters to NULL, so a null field left unbound below is
        // stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindLong(2, pageType);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(3, rank);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(4, score);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String uin = entity.getUin();
        if (uin != null) {
            // uin goes in as text, exactly as GiftRankListItem keeps it.
            stmt.bindString(6, uin);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset+0 gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GiftRankListItem readEntity(Cursor cursor, int offset) {
        // The isNull guards keep NULL integer columns from reading as 0; arguments follow the
        // seven-argument constructor's order, which equals column order.
        GiftRankListItem entity = new GiftRankListItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // pageType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // rank
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // avatarUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GiftRankListItem entity, int offset) {
        // Overwrites every persisted field in place but leaves userProfile untouched, so a profile
        // already cached by getUserProfile is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPageType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatarUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GiftRankListItem entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity so later updates or deletes of
        // that object address its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GiftRankListItem entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao these entities may be modified after loading.
        return true;
    }
    
}
