/*
 * Maps SquareCard objects to rows of the SQUARE_CARD SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads and looks up keys. Each of the nine
 * fields has one fixed position, used in four places: its Property ordinal, its column in
 * createTable, its 1-based bind index in bindValues (ordinal plus one) and its cursor index
 * (offset plus ordinal) in both readers. Adding or moving a field therefore means changing all
 * four together. Null fields are left unbound on write and come back as null on read, and the two
 * Boolean fields travel as 1 or 0 integers. After an insert, the new row id is written back into
 * the entity's id.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SQUARE_CARD, storing SquareCard rows.
*/
public class SquareCardDao extends AbstractDao<SquareCard, Long> {

    /**
     * The table name used by createTable; the two must stay identical.
     */
    public static final String TABLENAME = "SQUARE_CARD";

    /**
     * Properties of entity SquareCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor position relative to the entity's first column, and Id is the
         * only key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Enabled, and Boost below, are declared Boolean but their columns are INTEGER, holding 1
         * for true and 0 for false.
         */
        public final static Property Enabled = new Property(4, Boolean.class, "enabled", false, "ENABLED");
        public final static Property ViewCount = new Property(5, Integer.class, "viewCount", false, "VIEW_COUNT");
        public final static Property SortOrder = new Property(6, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Boost = new Property(7, Boolean.class, "boost", false, "BOOST");
        public final static Property Position = new Property(8, Integer.class, "position", false, "POSITION");
    };

    public SquareCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when SQUARE_CARD already exists; with
        // false, creating the table a second time makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SQUARE_CARD' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'TYPE' INTEGER," + // 2: type
                "'TITLE' TEXT," + // 3: title
                "'ENABLED' INTEGER," + // 4: enabled
                "'VIEW_COUNT' INTEGER," + // 5: viewCount
                "'SORT_ORDER' INTEGER," + // 6: sortOrder
                "'BOOST' INTEGER," + // 7: boost
                "'POSITION' INTEGER);"); // 8: position
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SquareCard entity) {
        // The statement is reused across entities and keeps its bindings, so without clearing, a
        // null field here would keep the previous entity's value; a cleared parameter is written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite picks a fresh rowid for
            // the INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // true binds 1 and false binds 0; readEntity turns any non-zero value back into true,
            // so a stored 2 also reads as true.
            stmt.bindLong(5, enabled ? 1l: 0l);
        }
 
        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(6, viewCount);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(7, sortOrder);
        }
 
        Boolean boost = entity.getBoost();
        if (boost != null) {
            stmt.bindLong(8, boost ? 1l: 0l);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(9, position);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id at the entity's first cursor column; a NULL key gives null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SquareCard readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the id is
        // read from column 3 and position from column 11. Every read checks isNull first, so NULL
        // columns become null fields.
        SquareCard entity = new SquareCard(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // enabled
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // viewCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sortOrder
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // boost
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareCard entity, int offset) {
        // Refills an existing object in place, using the same column layout as the constructor
        // form and overwriting every field, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setViewCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSortOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBoost(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPosition(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SquareCard entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so the rowId it
        // reports is the new key; for example, rowId 17 sets id 17 and returns 17.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SquareCard entity) {
        // A null entity yields a null key instead of throwing.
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
