/*
 * Maps PurchaseMd5 objects to and from the PURCHASE_MD5 SQLite table through the hooks AbstractDao
 * calls on insert, load and update. The same five columns appear in createTable, as Properties
 * ordinals 0 to 4, as bind parameters 1 to 5 and as cursor columns offset+0 to offset+4. A new
 * column has to be added to all four in the same place. The row id is the key and is copied back
 * into the entity after an insert.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PURCHASE_MD5, storing PurchaseMd5 rows.
*/
public class PurchaseMd5Dao extends AbstractDao<PurchaseMd5, Long> {

    public static final String TABLENAME = "PURCHASE_MD5";

    /**
     * Properties of entity PurchaseMd5.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, and the last argument is the column name, so
         * SQL built from this Property uses _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ProductId = new Property(2, String.class, "productId", false, "PRODUCT_ID");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
    };

    public PurchaseMd5Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has PURCHASE_MD5 makes
        // execSQL throw instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' declared INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with no id
        // gets a new rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "'PURCHASE_MD5' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ORDER_ID' TEXT," + // 1: orderId
                "'PRODUCT_ID' TEXT," + // 2: productId
                "'MD5' TEXT," + // 3: md5
                "'TYPE' INTEGER);"); // 4: type
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PurchaseMd5 entity) {
        // An unbound parameter is NULL in SQLite, so clearing first stops a previous entity's
        // value from staying bound wherever this entity's field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(3, productId);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            // Bind indices are the Property ordinal plus one: md5 has ordinal 3, binds to
            // parameter 4 and is read from offset+3.
            stmt.bindString(4, md5);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is past zero when other
        // columns come first; a NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PurchaseMd5 readEntity(Cursor cursor, int offset) {
        PurchaseMd5 entity = new PurchaseMd5(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // md5
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PurchaseMd5 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PurchaseMd5 entity, long rowId) {
        // Because _id aliases the rowid, rowId equals the stored key, and writing it into the
        // entity lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PurchaseMd5 entity) {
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
