/*
 * Maps UserInfo objects to the LOCAL_USR_INFO table and back. A row holds an id, a text key and a
 * byte array kept as a BLOB. Column positions come from the Properties ordinals and must match
 * createTable, the bind indexes in bindValues, and the cursor offsets in the readEntity methods.
 * Values are stored as they are, with null written as NULL, and SQLite supplies the id on insert.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table LOCAL_USR_INFO, storing UserInfo rows.
*/
public class LocalUsrInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "LOCAL_USR_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * The Java field sessionRecordData maps to the SESSION_RECORD column; queries should use
         * this Property rather than the field name.
         */
        public final static Property SessionRecord = new Property(2, byte[].class, "sessionRecordData", false, "SESSION_RECORD");
    };

    public LocalUsrInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it doubles as the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "'LOCAL_USR_INFO' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'SESSION_RECORD' BLOB);"); // 2: sessionRecordData
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Cleared so that a null key or byte array is written as NULL instead of the previous
        // row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        byte[] sessionRecordData = entity.getSessionRecordData();
        if (sessionRecordData != null) {
            // The byte array is passed to SQLite unchanged.
            stmt.bindBlob(3, sessionRecordData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // getBlob returns the stored bytes, while a NULL column yields null, so the two cases stay
        // distinct.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2) // sessionRecordData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Overwrites all three fields in place, nulls included.
        entity.setSessionRecordData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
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
        return true;
    }
    
}
