/*
 * Persists MomentList entities in a single-column SQLite table via greenDAO's AbstractDao, whose
 * base code calls these overrides to build the table, bind insert parameters, read cursor rows and
 * manage keys.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MOMENT_LIST, storing MomentList rows.
*/
public class MomentListDao extends AbstractDao<MomentList, Long> {

    public static final String TABLENAME = "MOMENT_LIST";

    /**
     * Properties of entity MomentList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal 0 ties this property to the first column in createTable and to offset + 0 in
         * the read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public MomentListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases the rowid, so SQLite picks the id when none is
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "'MOMENT_LIST' (" +
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MomentList entity) {
        // Bindings persist across reuses of the statement, so they are cleared before binding; a
        // null id then stays NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check comes first, so a NULL column reads as null rather than whatever
        // getLong returns for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MomentList readEntity(Cursor cursor, int offset) {
        MomentList entity = new MomentList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MomentList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MomentList entity, long rowId) {
        // The row id from the insert becomes the entity's id, and the same value is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MomentList entity) {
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
