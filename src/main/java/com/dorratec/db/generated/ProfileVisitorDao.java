/*
 * Maps ProfileVisitor objects to rows of PROFILE_VISITOR for greenDAO's AbstractDao. createTable
 * defines the five columns, bindValues writes an entity into a statement, and the two readEntity
 * overloads build or refill an entity from a cursor. All of them share one column order: the
 * Property with ordinal k is bound at statement index k + 1 and read at cursor index offset + k.
 * Booleans are stored as INTEGER 1 or 0.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PROFILE_VISITOR, storing ProfileVisitor rows.
*/
public class ProfileVisitorDao extends AbstractDao<ProfileVisitor, Long> {

    public static final String TABLENAME = "PROFILE_VISITOR";

    /**
     * Properties of entity ProfileVisitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * The Java field is recordData but the column is RECORD, so queries should take the column
         * name from this constant.
         */
        public final static Property Record = new Property(2, byte[].class, "recordData", false, "RECORD");
        public final static Property IsNew = new Property(3, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsUnlocked = new Property(4, Boolean.class, "isUnlocked", false, "IS_UNLOCKED");
    };

    public ProfileVisitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this against a database that already has the table makes
        // SQLite reject the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PROFILE_VISITOR' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'RECORD' BLOB," + // 2: recordData
                "'IS_NEW' INTEGER," + // 3: isNew
                "'IS_UNLOCKED' INTEGER);"); // 4: isUnlocked
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProfileVisitor entity) {
        // The statement is reused, so bindings are cleared first. Every null field below is then
        // skipped and stays bound as NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        // getRecordData first serializes any record the entity has parsed and cached, so the
        // message held in memory is what gets stored.
        byte[] recordData = entity.getRecordData();
        if (recordData != null) {
            stmt.bindBlob(3, recordData);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // For example, isNew true binds 1 at index 4, which matches ordinal 3 of
            // Properties.IsNew.
            stmt.bindLong(4, isNew ? 1l: 0l);
        }
 
        Boolean isUnlocked = entity.getIsUnlocked();
        if (isUnlocked != null) {
            stmt.bindLong(5, isUnlocked ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProfileVisitor readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's _id column. The isNull checks turn NULL
        // columns back into null fields, and any non-zero short in IS_NEW or IS_UNLOCKED reads as
        // true.
        ProfileVisitor entity = new ProfileVisitor(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // recordData
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isNew
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isUnlocked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProfileVisitor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Going through setRecordData also drops any record the entity had already parsed, so a
        // refilled entity does not keep the old message.
        entity.setRecordData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setIsNew(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsUnlocked(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProfileVisitor entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the row id of the
        // insert becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProfileVisitor entity) {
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
