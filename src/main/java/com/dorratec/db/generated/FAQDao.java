/*
 * Maps Faq objects to a FAQ table whose only column is the _id key, through the greenDAO
 * AbstractDao base class. Writing binds that single id, reading rebuilds a Faq from it, and after
 * an insert the id SQLite assigned is copied back into the entity.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FAQ, storing Faq rows.
*/
public class FAQDao extends AbstractDao<Faq, Long> {

    public static final String TABLENAME = "FAQ";

    /**
     * Properties of entity Faq.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public FAQDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is an INTEGER PRIMARY KEY, so SQLite assigns it when the insert leaves it
        // null.
        db.execSQL("CREATE TABLE " + constraint + "'FAQ' (" +
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Faq entity) {
        // Clearing first makes a null id bind as SQL NULL instead of the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Faq readEntity(Cursor cursor, int offset) {
        // Offset 0 relative to offset is the only column, read as null when the cell is NULL.
        Faq entity = new Faq(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Faq entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Faq entity, long rowId) {
        // Without this step, a newly inserted Faq would keep a null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Faq entity) {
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
