/*
 * Maps Contact objects to the CONTACT SQLite table through greenDAO's AbstractDao, which calls
 * these overrides to create the table, bind values for writes and turn cursor rows back into
 * objects. The eighteen Properties give each field an ordinal and a column name. createTable,
 * bindValues and both readEntity methods must keep that same order, since slot ordinal+1 is
 * written and column offset+ordinal is read. MATCHED_DATE holds a java.util.Date as epoch
 * milliseconds in an INTEGER column, and the _id row id serves as the Long key.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Keyed by the Long _id column; readKey, getKey and updateKeyAfterInsert keep the entity's id and
 * its row id in step.
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Must match the table name inside the CREATE TABLE string in createTable.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, String.class, "uin", false, "UIN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Seq = new Property(3, Integer.class, "seq", false, "SEQ");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property RelationshipStatus = new Property(5, Integer.class, "relationshipStatus", false, "RELATIONSHIP_STATUS");
        /**
         * usrInfo, picList and usrId are byte arrays kept in BLOB columns exactly as given;
         * nothing here parses them.
         */
        public final static Property UsrInfo = new Property(6, byte[].class, "usrInfo", false, "USR_INFO");
        public final static Property PicList = new Property(7, byte[].class, "picList", false, "PIC_LIST");
        /**
         * Declared as Date but kept as INTEGER milliseconds; bindValues and readEntity convert in
         * each direction, so raw SQL on this column sees a millisecond count.
         */
        public final static Property MatchedDate = new Property(8, java.util.Date.class, "matchedDate", false, "MATCHED_DATE");
        public final static Property UsrId = new Property(9, byte[].class, "usrId", false, "USR_ID");
        public final static Property ExtInt1 = new Property(10, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(11, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3 = new Property(12, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1 = new Property(13, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(14, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3 = new Property(15, String.class, "extString3", false, "EXT_STRING3");
        public final static Property ExtData1 = new Property(16, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(17, byte[].class, "extData2", false, "EXT_DATA2");
    };

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a repeat call is
        // harmless; with false, a repeat call fails once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting a row with a NULL id
        // makes SQLite assign one; the column order here must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UIN' TEXT," + // 1: uin
                "'NAME' TEXT," + // 2: name
                "'SEQ' INTEGER," + // 3: seq
                "'AVATAR_URL' TEXT," + // 4: avatarUrl
                "'RELATIONSHIP_STATUS' INTEGER," + // 5: relationshipStatus
                "'USR_INFO' BLOB," + // 6: usrInfo
                "'PIC_LIST' BLOB," + // 7: picList
                "'MATCHED_DATE' INTEGER," + // 8: matchedDate
                "'USR_ID' BLOB," + // 9: usrId
                "'EXT_INT1' INTEGER," + // 10: extInt1
                "'EXT_INT2' INTEGER," + // 11: extInt2
                "'EXT_INT3' INTEGER," + // 12: extInt3
                "'EXT_STRING1' TEXT," + // 13: extString1
                "'EXT_STRING2' TEXT," + // 14: extString2
                "'EXT_STRING3' TEXT," + // 15: extString3
                "'EXT_DATA1' BLOB," + // 16: extData1
                "'EXT_DATA2' BLOB);"); // 17: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The statement is reused across entities, so old bindings are cleared first; any slot
        // skipped below is then written as NULL rather than keeping a previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based and one above the Property ordinal: uin (ordinal 1) binds to slot
            // 2, and extData2 (ordinal 17) binds to slot 18.
            stmt.bindLong(1, id);
        }
 
        String uin = entity.getUin();
        if (uin != null) {
            stmt.bindString(2, uin);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(4, seq);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
 
        Integer relationshipStatus = entity.getRelationshipStatus();
        if (relationshipStatus != null) {
            stmt.bindLong(6, relationshipStatus);
        }
 
        byte[] usrInfo = entity.getUsrInfo();
        if (usrInfo != null) {
            stmt.bindBlob(7, usrInfo);
        }
 
        byte[] picList = entity.getPicList();
        if (picList != null) {
            stmt.bindBlob(8, picList);
        }
 
        java.util.Date matchedDate = entity.getMatchedDate();
        if (matchedDate != null) {
            // A Date is stored as its getTime() value in milliseconds since the epoch; a Date 1000
            // ms after the epoch is written as 1000.
            stmt.bindLong(9, matchedDate.getTime());
        }
 
        byte[] usrId = entity.getUsrId();
        if (usrId != null) {
            stmt.bindBlob(10, usrId);
        }
 
        Integer extInt1 = entity.getExtInt1();
        if (extInt1 != null) {
            stmt.bindLong(11, extInt1);
        }
 
        Integer extInt2 = entity.getExtInt2();
        if (extInt2 != null) {
            stmt.bindLong(12, extInt2);
        }
 
        Integer extInt3 = entity.getExtInt3();
        if (extInt3 != null) {
            stmt.bindLong(13, extInt3);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(14, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(15, extString2);
        }
 
        String extString3 = entity.getExtString3();
        if (extString3 != null) {
            stmt.bindString(16, extString3);
        }
 
        byte[] extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindBlob(17, extData1);
        }
 
        byte[] extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindBlob(18, extData2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and gives null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Arguments follow the Property ordinals starting at offset; with offset 5, for example,
        // id comes from column 5, matchedDate from column 13 and extData2 from column 22.
        Contact entity = new Contact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // seq
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // relationshipStatus
            cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6), // usrInfo
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // picList
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // matchedDate
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9), // usrId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // extInt1
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // extInt2
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // extInt3
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extString1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extString2
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extString3
            cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16), // extData1
            cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refills an existing object in place with the same mapping as the constructor path; each
        // field is overwritten, and NULL columns set it to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeq(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRelationshipStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUsrInfo(cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6));
        entity.setPicList(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        // A NULL column leaves matchedDate null; otherwise a new Date is built from the stored
        // milliseconds.
        entity.setMatchedDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setUsrId(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
        entity.setExtInt1(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setExtInt2(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setExtInt3(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setExtString1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtString2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtString3(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtData1(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
        entity.setExtData2(cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned, so an entity inserted with a null
        // id now holds the id of its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Contact entity) {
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
