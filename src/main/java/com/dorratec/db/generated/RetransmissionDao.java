/*
 * Stores MatchRecord objects in the RETRANSMISSION table and reads them back for AbstractDao: an
 * integer type, a text key and a payload blob, plus the row id. Property ordinals 0 to 3, the
 * CREATE TABLE column order, bind parameters 1 to 4 and cursor columns offset+0 to offset+3 all
 * follow the same order. A null field becomes a NULL column and a NULL column becomes null, and
 * the payload bytes pass through unchanged.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RETRANSMISSION, storing MatchRecord rows.
*/
public class RetransmissionDao extends AbstractDao<MatchRecord, Long> {

    public static final String TABLENAME = "RETRANSMISSION";

    /**
     * Properties of entity MatchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        /**
         * Key has no UNIQUE constraint in createTable, so several rows may hold the same key.
         */
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Payload = new Property(3, byte[].class, "payload", false, "PAYLOAD");
    };

    public RetransmissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'RETRANSMISSION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'KEY' TEXT," + // 2: key
                "'PAYLOAD' BLOB);"); // 3: payload
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MatchRecord entity) {
        // Clearing first keeps a value from a previously bound MatchRecord out of any parameter
        // left unbound here because its field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // type is widened to long for binding and read back with getInt.
            stmt.bindLong(2, type);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        byte[] payload = entity.getPayload();
        if (payload != null) {
            // payload is bound as it is: an empty array is stored as an empty BLOB, a null one as
            // NULL.
            stmt.bindBlob(4, payload);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MatchRecord readEntity(Cursor cursor, int offset) {
        MatchRecord entity = new MatchRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3) // payload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MatchRecord entity, int offset) {
        // Overwrites every field of the given object, so NULL columns clear values it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayload(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MatchRecord entity, long rowId) {
        // rowId is the _id of the inserted row, because _id is INTEGER PRIMARY KEY; copying it in
        // lets later updates address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MatchRecord entity) {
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
