/*
 * Maps MeFeature objects to the ME_FEATURE table and back. Only the raw fields are stored: the id,
 * the block bytes as a BLOB, and the read flag as 1 or 0. The parsed Block is never touched here
 * and is rebuilt from the bytes on demand. Column positions come from the Properties ordinals and
 * must match createTable, the bind indexes and the cursor offsets.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ME_FEATURE, storing MeFeature rows.
*/
public class MeFeatureDao extends AbstractDao<MeFeature, Long> {

    public static final String TABLENAME = "ME_FEATURE";

    /**
     * Properties of entity MeFeature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Property named Block maps the blockData bytes to the BLOCK column, not the parsed
         * Block object.
         */
        public final static Property Block = new Property(1, byte[].class, "blockData", false, "BLOCK");
        public final static Property Read = new Property(2, Boolean.class, "read", false, "READ");
    };

    public MeFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ME_FEATURE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BLOCK' BLOB," + // 1: blockData
                "'READ' INTEGER);"); // 2: read
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MeFeature entity) {
        // Cleared so that null bytes or a null read flag go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        byte[] blockData = entity.getBlockData();
        if (blockData != null) {
            stmt.bindBlob(2, blockData);
        }
 
        Boolean read = entity.getRead();
        if (read != null) {
            // true binds 1 and false binds 0; a null flag stays NULL, which MeFeature.isRead
            // treats as unread.
            stmt.bindLong(3, read ? 1l: 0l);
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
    public MeFeature readEntity(Cursor cursor, int offset) {
        // Builds the entity through the three-field constructor, so its cached Block starts empty.
        MeFeature entity = new MeFeature(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // blockData
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeFeature entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites the id, bytes and flag in place, nulls included.
        entity.setBlockData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setRead(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MeFeature entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeFeature entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because MeFeature has setters, which the in-place readEntity uses.
        return true;
    }
    
}
