/*
 * Maps LikeList objects to the LIKE_LIST table and back. Column positions are set by the
 * Properties ordinals and must stay in step with createTable, the 1-based indexes in bindValues,
 * and the cursor offsets in both readEntity methods. The only converted field is time: the object
 * holds it as a Date and the INTEGER column holds epoch milliseconds. All other fields are stored
 * as they are, with null written as NULL.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table LIKE_LIST, storing LikeList rows.
*/
public class LikeListDao extends AbstractDao<LikeList, Long> {

    public static final String TABLENAME = "LIKE_LIST";

    /**
     * Properties of entity LikeList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LikeId = new Property(1, Long.class, "likeId", false, "LIKE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        /**
         * A Date property backed by an INTEGER column; bindValues and readEntity do the conversion
         * by hand.
         */
        public final static Property Time = new Property(4, java.util.Date.class, "time", false, "TIME");
    };

    public LikeListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        db.execSQL("CREATE TABLE " + constraint + "'LIKE_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LIKE_ID' INTEGER," + // 1: likeId
                "'USER_ID' TEXT," + // 2: userId
                "'TYPE' INTEGER," + // 3: type
                "'TIME' INTEGER);"); // 4: time
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LikeList entity) {
        // Clears bindings left from the previous row, so the null fields skipped below are written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }
 
        Long likeId = entity.getLikeId();
        if (likeId != null) {
            stmt.bindLong(2, likeId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // Stores the Date as milliseconds since the epoch: a Date of 1000 ms is written as
            // 1000 and read back as an equal Date.
            stmt.bindLong(5, time.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LikeList readEntity(Cursor cursor, int offset) {
        // Reads columns from offset onward. time is rebuilt with new Date(long) only when the
        // column is not NULL, so a missing time stays null rather than becoming the epoch.
        LikeList entity = new LikeList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // likeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LikeList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLikeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Replaces every field of the existing object, including setting nulls.
        entity.setTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LikeList entity, long rowId) {
        // Writes the SQLite rowid back into the entity after insert, so getKey returns it from
        // then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LikeList entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because LikeList has setters for all its fields, which the in-place readEntity
        // uses.
        return true;
    }
    
}
