/*
 * Maps BoostViewProfile objects to rows of the BOOST_VIEW_PROFILE SQLite table. The greenDAO
 * AbstractDao base class calls these overrides when it inserts, loads and updates rows. Properties
 * fixes each field's ordinal and column name. createTable, bindValues and both readEntity methods
 * must keep that fifteen-column order, because writing uses statement slot ordinal+1 and reading
 * uses cursor column offset+ordinal. Every field is nullable: a null field is left unbound and
 * stored as SQL NULL, and a NULL column reads back as null.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key type matches the _id column, and AbstractDao uses readKey, getKey and
 * updateKeyAfterInsert to keep each entity and its row id in step.
 */
public class BoostViewProfileDao extends AbstractDao<BoostViewProfile, Long> {

    /**
     * Must match the table name inside the CREATE TABLE string in createTable.
     */
    public static final String TABLENAME = "BOOST_VIEW_PROFILE";

    /**
     * Properties of entity BoostViewProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * Id is the only property flagged as key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, String.class, "uin", false, "UIN");
        /**
         * INDEX is an SQL keyword, so createTable quotes column names to allow it as a column.
         */
        public final static Property Index = new Property(2, Integer.class, "index", false, "INDEX");
        public final static Property SortId = new Property(3, Integer.class, "sortId", false, "SORT_ID");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsOperation = new Property(4, Boolean.class, "isOperation", false, "IS_OPERATION");
        /**
         * Byte arrays go into BLOB columns as given and are read back unchanged, without any
         * parsing here.
         */
        public final static Property UsrInfo = new Property(5, byte[].class, "usrInfo", false, "USR_INFO");
        public final static Property Distance = new Property(6, Integer.class, "distance", false, "DISTANCE");
        public final static Property ExtInt1 = new Property(7, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(8, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3 = new Property(9, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1 = new Property(10, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(11, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3 = new Property(12, String.class, "extString3", false, "EXT_STRING3");
        public final static Property ExtData1 = new Property(13, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(14, byte[].class, "extData2", false, "EXT_DATA2");
    };

    public BoostViewProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing; with false, a repeat call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A column declared INTEGER PRIMARY KEY is an alias for SQLite's rowid, so a row inserted
        // with a NULL id gets a new id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'BOOST_VIEW_PROFILE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UIN' TEXT," + // 1: uin
                "'INDEX' INTEGER," + // 2: index
                "'SORT_ID' INTEGER," + // 3: sortId
                "'IS_OPERATION' INTEGER," + // 4: isOperation
                "'USR_INFO' BLOB," + // 5: usrInfo
                "'DISTANCE' INTEGER," + // 6: distance
                "'EXT_INT1' INTEGER," + // 7: extInt1
                "'EXT_INT2' INTEGER," + // 8: extInt2
                "'EXT_INT3' INTEGER," + // 9: extInt3
                "'EXT_STRING1' TEXT," + // 10: extString1
                "'EXT_STRING2' TEXT," + // 11: extString2
                "'EXT_STRING3' TEXT," + // 12: extString3
                "'EXT_DATA1' BLOB," + // 13: extData1
                "'EXT_DATA2' BLOB);"); // 14: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BoostViewProfile entity) {
        // The statement is reused for many entities, so old values are cleared first; any slot
        // left unbound below is then written as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement slots are 1-based and one above the Property ordinal: id (ordinal 0) goes
            // to slot 1, and extData2 (ordinal 14) goes to slot 15.
            stmt.bindLong(1, id);
        }
 
        String uin = entity.getUin();
        if (uin != null) {
            stmt.bindString(2, uin);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(3, index);
        }
 
        Integer sortId = entity.getSortId();
        if (sortId != null) {
            stmt.bindLong(4, sortId);
        }
 
        Boolean isOperation = entity.getIsOperation();
        if (isOperation != null) {
            // true is written as 1 and false as 0; readEntity treats any non-zero value as true.
            stmt.bindLong(5, isOperation ? 1l: 0l);
        }
 
        byte[] usrInfo = entity.getUsrInfo();
        if (usrInfo != null) {
            stmt.bindBlob(6, usrInfo);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(7, distance);
        }
 
        Integer extInt1 = entity.getExtInt1();
        if (extInt1 != null) {
            stmt.bindLong(8, extInt1);
        }
 
        Integer extInt2 = entity.getExtInt2();
        if (extInt2 != null) {
            stmt.bindLong(9, extInt2);
        }
 
        Integer extInt3 = entity.getExtInt3();
        if (extInt3 != null) {
            stmt.bindLong(10, extInt3);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(11, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(12, extString2);
        }
 
        String extString3 = entity.getExtString3();
        if (extString3 != null) {
            stmt.bindString(13, extString3);
        }
 
        byte[] extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindBlob(14, extData1);
        }
 
        byte[] extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindBlob(15, extData2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BoostViewProfile readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Property ordinals from offset onward; with offset 3,
        // for example, id is read from column 3 and extData2 from column 17.
        BoostViewProfile entity = new BoostViewProfile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uin
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sortId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isOperation
            cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // usrInfo
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // distance
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // extInt1
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // extInt2
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // extInt3
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extString1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extString2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extString3
            cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // extData1
            cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BoostViewProfile entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // path; every field is overwritten, and a NULL column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsOperation(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUsrInfo(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
        entity.setDistance(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setExtInt1(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setExtInt2(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setExtInt3(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setExtString1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtString2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtString3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtData1(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        entity.setExtData2(cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BoostViewProfile entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned, so an entity whose id was null
        // before the insert now carries the id of its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BoostViewProfile entity) {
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
        // Returning true lets the base class run updates on these entities.
        return true;
    }
    
}
