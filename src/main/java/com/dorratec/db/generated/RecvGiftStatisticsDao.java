/*
 * Maps RecvGiftStatistics to the three-column RECV_GIFT_STATISTICS table for AbstractDao: the row
 * id, ACTIVITY_ID text and a DETAIL blob. The entity's byte array is written and read unchanged,
 * so turning it into a ProductDetail is left to the entity. The order _id, ACTIVITY_ID, DETAIL is
 * shared by createTable, the Properties ordinals 0 to 2, the bind indices 1 to 3 and the cursor
 * offsets.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RECV_GIFT_STATISTICS, storing RecvGiftStatistics rows.
*/
public class RecvGiftStatisticsDao extends AbstractDao<RecvGiftStatistics, Long> {

    public static final String TABLENAME = "RECV_GIFT_STATISTICS";

    /**
     * Properties of entity RecvGiftStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, String.class, "activityId", false, "ACTIVITY_ID");
        /**
         * The property name detailData and the column name DETAIL differ; SQL written by hand must
         * use DETAIL.
         */
        public final static Property Detail = new Property(2, byte[].class, "detailData", false, "DETAIL");
    };

    public RecvGiftStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "'RECV_GIFT_STATISTICS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_ID' TEXT," + // 1: activityId
                "'DETAIL' BLOB);"); // 2: detailData
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecvGiftStatistics entity) {
        // Without this, a null detailData would leave an earlier entity's blob bound at parameter
        // 3 whenever the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(2, activityId);
        }
 
        byte[] detailData = entity.getDetailData();
        if (detailData != null) {
            // The bytes are bound as they are; an empty array is stored as an empty BLOB, not
            // NULL.
            stmt.bindBlob(3, detailData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecvGiftStatistics readEntity(Cursor cursor, int offset) {
        RecvGiftStatistics entity = new RecvGiftStatistics(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2) // detailData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecvGiftStatistics entity, int offset) {
        // Overwrites all three fields, so a NULL DETAIL clears bytes the object already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDetailData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecvGiftStatistics entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid SQLite returned is the row's key and is copied
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecvGiftStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
