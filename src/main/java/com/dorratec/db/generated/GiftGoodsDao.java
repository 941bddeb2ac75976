/*
 * Maps GiftGoods objects to the GIFT_GOODS table through greenDAO's AbstractDao. createTable
 * defines eighteen columns, all TEXT except the INTEGER _id key and RANK. bindValues fills a
 * reusable insert or update statement from an entity, and the two readEntity methods build a new
 * GiftGoods or refill an existing one from a cursor row. The same position rule ties everything
 * together: Property ordinal n, SQL column n, cursor column offset+n and statement index n+1
 * denote one field, so any column change must be made in all of them at once. updateKeyAfterInsert
 * and getKey keep the entity's id in step with the row's _id.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GIFT_GOODS, storing GiftGoods rows.
*/
public class GiftGoodsDao extends AbstractDao<GiftGoods, Long> {

    /**
     * Same table name as in createTable's SQL; the two must stay equal.
     */
    public static final String TABLENAME = "GIFT_GOODS";

    /**
     * Properties of entity GiftGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, entity property name, primary-key flag and
         * column name; ordinals run 0 to 17 without gaps, in column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Named Type but bound to entity property field1 and column FIELD1, so queries on that
         * column use this constant; there is no Field1 constant.
         */
        public final static Property Type = new Property(1, String.class, "field1", false, "FIELD1");
        public final static Property Field2 = new Property(2, String.class, "field2", false, "FIELD2");
        public final static Property Field3 = new Property(3, String.class, "field3", false, "FIELD3");
        public final static Property Field4 = new Property(4, String.class, "field4", false, "FIELD4");
        public final static Property Field5 = new Property(5, String.class, "field5", false, "FIELD5");
        public final static Property Field6 = new Property(6, String.class, "field6", false, "FIELD6");
        public final static Property Field7 = new Property(7, String.class, "field7", false, "FIELD7");
        public final static Property Field8 = new Property(8, String.class, "field8", false, "FIELD8");
        public final static Property Field9 = new Property(9, String.class, "field9", false, "FIELD9");
        public final static Property Field10 = new Property(10, String.class, "field10", false, "FIELD10");
        public final static Property Field11 = new Property(11, String.class, "field11", false, "FIELD11");
        public final static Property Field12 = new Property(12, String.class, "field12", false, "FIELD12");
        public final static Property Field13 = new Property(13, String.class, "field13", false, "FIELD13");
        public final static Property Field14 = new Property(14, String.class, "field14", false, "FIELD14");
        public final static Property Field15 = new Property(15, String.class, "field15", false, "FIELD15");
        public final static Property Field16 = new Property(16, String.class, "field16", false, "FIELD16");
        /**
         * The only integer property besides Id, read with getInt and bound with bindLong.
         */
        public final static Property Rank = new Property(17, Integer.class, "rank", false, "RANK");
    };

    /**
     * The config carries this table's metadata and the session is passed on to AbstractDao.
     */
    public GiftGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so a repeated call leaves an existing table alone;
        // without it, calling on a database that already has GIFT_GOODS makes execSQL throw
        // SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with id unbound lets
        // SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "'GIFT_GOODS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FIELD1' TEXT," + // 1: field1
                "'FIELD2' TEXT," + // 2: field2
                "'FIELD3' TEXT," + // 3: field3
                "'FIELD4' TEXT," + // 4: field4
                "'FIELD5' TEXT," + // 5: field5
                "'FIELD6' TEXT," + // 6: field6
                "'FIELD7' TEXT," + // 7: field7
                "'FIELD8' TEXT," + // 8: field8
                "'FIELD9' TEXT," + // 9: field9
                "'FIELD10' TEXT," + // 10: field10
                "'FIELD11' TEXT," + // 11: field11
                "'FIELD12' TEXT," + // 12: field12
                "'FIELD13' TEXT," + // 13: field13
                "'FIELD14' TEXT," + // 14: field14
                "'FIELD15' TEXT," + // 15: field15
                "'FIELD16' TEXT," + // 16: field16
                "'RANK' INTEGER);"); // 17: rank
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GiftGoods entity) {
        // Every parameter is reset to NULL first because the statement is reused across entities;
        // null fields below are then left unbound and stored as NULL rather than inheriting the
        // previous row's values.
        stmt.clearBindings();
 
        // Indices are one-based: a field with Property ordinal n is bound at n+1, so id goes to 1
        // and field1 to 2.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String field1 = entity.getField1();
        if (field1 != null) {
            stmt.bindString(2, field1);
        }
 
        String field2 = entity.getField2();
        if (field2 != null) {
            stmt.bindString(3, field2);
        }
 
        String field3 = entity.getField3();
        if (field3 != null) {
            stmt.bindString(4, field3);
        }
 
        String field4 = entity.getField4();
        if (field4 != null) {
            stmt.bindString(5, field4);
        }
 
        String field5 = entity.getField5();
        if (field5 != null) {
            stmt.bindString(6, field5);
        }
 
        // field6 holds numbers as text and is bound with bindString, so the column keeps the
        // string as given, for example " 12 " with its spaces, and GiftGoods.toInt trims it when
        // read.
        String field6 = entity.getField6();
        if (field6 != null) {
            stmt.bindString(7, field6);
        }
 
        String field7 = entity.getField7();
        if (field7 != null) {
            stmt.bindString(8, field7);
        }
 
        String field8 = entity.getField8();
        if (field8 != null) {
            stmt.bindString(9, field8);
        }
 
        String field9 = entity.getField9();
        if (field9 != null) {
            stmt.bindString(10, field9);
        }
 
        String field10 = entity.getField10();
        if (field10 != null) {
            stmt.bindString(11, field10);
        }
 
        String field11 = entity.getField11();
        if (field11 != null) {
            stmt.bindString(12, field11);
        }
 
        String field12 = entity.getField12();
        if (field12 != null) {
            stmt.bindString(13, field12);
        }
 
        String field13 = entity.getField13();
        if (field13 != null) {
            stmt.bindString(14, field13);
        }
 
        String field14 = entity.getField14();
        if (field14 != null) {
            stmt.bindString(15, field14);
        }
 
        String field15 = entity.getField15();
        if (field15 != null) {
            stmt.bindString(16, field15);
        }
 
        String field16 = entity.getField16();
        if (field16 != null) {
            stmt.bindString(17, field16);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            // rank has ordinal 17, so it goes to index 18, the last parameter.
            stmt.bindLong(18, rank);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor, so _id is at offset+0; a
        // NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GiftGoods readEntity(Cursor cursor, int offset) {
        // Every column is guarded with isNull because getInt could turn NULL into 0; arguments are
        // positional and follow the constructor's parameter order, which equals column order.
        GiftGoods entity = new GiftGoods(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // field1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // field2
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // field3
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // field4
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // field5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // field6
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // field7
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // field8
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // field9
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // field10
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // field11
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // field12
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // field13
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // field14
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // field15
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // field16
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // rank
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GiftGoods entity, int offset) {
        // Overwrites every field of the given instance from the same layout, setting null where a
        // column is NULL, so no value from the object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setField1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setField2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setField3(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setField4(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setField5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setField6(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setField7(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setField8(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setField9(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setField10(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setField11(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setField12(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setField13(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setField14(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setField15(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setField16(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Reads rank from offset+17 as int; a NULL leaves rank null, which getSortOrder treats as
        // 0.
        entity.setRank(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GiftGoods entity, long rowId) {
        // Copies the key SQLite assigned, or the bound id, into the entity so later updates and
        // deletes of the same object target the right row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GiftGoods entity) {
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
        // Returns true, telling AbstractDao that GiftGoods instances may be modified after
        // loading.
        return true;
    }
    
}
