/*
 * Maps ContentRecord objects to rows of the GIFT table through greenDAO's AbstractDao. createTable
 * defines sixteen columns, and bindValues writes an entity's fields into a prepared statement for
 * insert or update. The two readEntity methods turn a cursor row back into a ContentRecord, either
 * a new one or an existing one refilled. Column position is the shared contract: Property ordinal
 * n, SQL column n, cursor offset+n and statement index n+1 all name the same field, so adding or
 * reordering a column means changing all four places together. The _id column is the Long key,
 * read by readKey and getKey and filled in after insert by updateKeyAfterInsert.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GIFT, storing ContentRecord rows.
*/
public class GiftDao extends AbstractDao<ContentRecord, Long> {

    /**
     * Matches the quoted table name used in createTable's SQL; the two must stay equal.
     */
    public static final String TABLENAME = "GIFT";

    /**
     * Properties of entity ContentRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, entity property name, primary-key flag, column
         * name); the constant's own name need not match the entity field, e.g. FromUin refers to
         * entity property title stored in column FROM_UIN.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromUin = new Property(1, String.class, "title", false, "FROM_UIN");
        public final static Property ToUin = new Property(2, String.class, "subtitle", false, "TO_UIN");
        /**
         * Stored as INTEGER since SQLite has no boolean type; bindValues writes 1 or 0.
         */
        public final static Property IsNew = new Property(3, Boolean.class, "enabled", false, "IS_NEW");
        public final static Property Type = new Property(4, Integer.class, "level", false, "TYPE");
        /**
         * byte[] properties map to BLOB columns and are read back with getBlob.
         */
        public final static Property IconData = new Property(5, byte[].class, "iconData", false, "ICON_DATA");
        public final static Property Time = new Property(6, Integer.class, "sortOrder", false, "TIME");
        public final static Property UserProfile = new Property(7, byte[].class, "rawBytes", false, "USER_PROFILE");
        public final static Property RecordType = new Property(8, Integer.class, "state", false, "RECORD_TYPE");
        public final static Property GiftKey = new Property(9, String.class, "keyword", false, "GIFT_KEY");
        public final static Property ImageUrl = new Property(10, String.class, "label", false, "IMAGE_URL");
        public final static Property ThumbUrl = new Property(11, String.class, "hint", false, "THUMB_URL");
        public final static Property Category = new Property(12, Integer.class, "score", false, "CATEGORY");
        public final static Property Rank = new Property(13, Integer.class, "rank", false, "RANK");
        public final static Property Thumbnail = new Property(14, byte[].class, "thumbnail", false, "THUMBNAIL");
        public final static Property Preview = new Property(15, byte[].class, "preview", false, "PREVIEW");
    };

    /**
     * The config carries this table's metadata and the session is passed on to AbstractDao.
     */
    public GiftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'GIFT', so
        // running it on a database that already has the table does nothing; with false an existing
        // table makes execSQL throw SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias, so an insert
        // with no id bound gets a new id that updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'GIFT' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FROM_UIN' TEXT," + // 1: title
                "'TO_UIN' TEXT," + // 2: subtitle
                "'IS_NEW' INTEGER," + // 3: enabled
                "'TYPE' INTEGER," + // 4: level
                "'ICON_DATA' BLOB," + // 5: iconData
                "'TIME' INTEGER," + // 6: sortOrder
                "'USER_PROFILE' BLOB," + // 7: rawBytes
                "'RECORD_TYPE' INTEGER," + // 8: state
                "'GIFT_KEY' TEXT," + // 9: keyword
                "'IMAGE_URL' TEXT," + // 10: label
                "'THUMB_URL' TEXT," + // 11: hint
                "'CATEGORY' INTEGER," + // 12: score
                "'RANK' INTEGER," + // 13: rank
                "'THUMBNAIL' BLOB," + // 14: thumbnail
                "'PREVIEW' BLOB);"); // 15: preview
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContentRecord entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL; a null field below is simply left unbound and stored as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indices are one-based, one more than the column's Property ordinal: id
        // (ordinal 0) goes to index 1, preview (ordinal 15) to index 16.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // true becomes 1 and false 0; readEntity treats any nonzero value as true.
            stmt.bindLong(4, enabled ? 1l: 0l);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            // Integer values are unboxed and widened to long for bindLong.
            stmt.bindLong(5, level);
        }
 
        byte[] iconData = entity.getIconData();
        if (iconData != null) {
            stmt.bindBlob(6, iconData);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(7, sortOrder);
        }
 
        byte[] rawBytes = entity.getRawBytes();
        if (rawBytes != null) {
            stmt.bindBlob(8, rawBytes);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(10, keyword);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(11, label);
        }
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(12, hint);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(13, score);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(14, rank);
        }
 
        byte[] thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindBlob(15, thumbnail);
        }
 
        byte[] preview = entity.getPreview();
        if (preview != null) {
            stmt.bindBlob(16, preview);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContentRecord readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong or getInt could return 0 for
        // NULL, turning a missing value into a real one; the arguments follow the constructor's
        // order, which must match column order.
        ContentRecord entity = new ContentRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // iconData
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sortOrder
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // rawBytes
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // keyword
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // label
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hint
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // score
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // rank
            cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14), // thumbnail
            cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15) // preview
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentRecord entity, int offset) {
        // Refills an existing entity from the same column layout as the constructor path,
        // overwriting every field and setting null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIconData(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
        entity.setSortOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRawBytes(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setKeyword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLabel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHint(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScore(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRank(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setThumbnail(cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14));
        entity.setPreview(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ContentRecord entity, long rowId) {
        // rowId is the value SQLite assigned or kept for _id; writing it back lets the same object
        // be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContentRecord entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that ContentRecord instances may be modified after
        // loading.
        return true;
    }
    
}
