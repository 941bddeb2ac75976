/*
 * Maps MomentRecord entities to the eighteen-column MOMENTS table for greenDAO's AbstractDao,
 * which calls these overrides to create the table, bind an entity's values into an insert or
 * update statement, and build entities from cursor rows. Column order is shared by three places
 * that must stay aligned: the Properties ordinals, the CREATE TABLE column list and the cursor
 * offsets in both readEntity methods, while statement indexes are one higher. Every column is
 * nullable, and a null field is stored as SQL NULL and read back as null.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MOMENTS, storing MomentRecord rows.
*/
public class MomentsDao extends AbstractDao<MomentRecord, Long> {

    public static final String TABLENAME = "MOMENTS";

    /**
     * Properties of entity MomentRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only the id is marked as primary key (true); its column _id is the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        public final static Property Uin = new Property(2, String.class, "uin", false, "UIN");
        /**
         * The field detailData is stored in column DETAIL, and the constant is named after the
         * column, not the field.
         */
        public final static Property Detail = new Property(3, byte[].class, "detailData", false, "DETAIL");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property CountOfType1 = new Property(5, Integer.class, "countOfType1", false, "COUNT_OF_TYPE1");
        public final static Property CountOfType2 = new Property(6, Integer.class, "countOfType2", false, "COUNT_OF_TYPE2");
        public final static Property CountOfType3 = new Property(7, Integer.class, "countOfType3", false, "COUNT_OF_TYPE3");
        public final static Property MaxId = new Property(8, Integer.class, "maxId", false, "MAX_ID");
        public final static Property PraiseCount = new Property(9, Integer.class, "praiseCount", false, "PRAISE_COUNT");
        public final static Property CommentCount = new Property(10, Integer.class, "commentCount", false, "COMMENT_COUNT");
        /**
         * The four id-list fields map to columns named without the Ids suffix: praiseIds to
         * PRAISES, pendingCommentIds to PENDING_COMMENTS, and so on.
         */
        public final static Property Praises = new Property(11, String.class, "praiseIds", false, "PRAISES");
        public final static Property PendingComments = new Property(12, String.class, "pendingCommentIds", false, "PENDING_COMMENTS");
        public final static Property UnsyncedPraises = new Property(13, String.class, "unsyncedPraiseIds", false, "UNSYNCED_PRAISES");
        public final static Property UnsyncedComments = new Property(14, String.class, "unsyncedCommentIds", false, "UNSYNCED_COMMENTS");
        public final static Property FilePath = new Property(15, String.class, "filePath", false, "FILE_PATH");
        public final static Property Location = new Property(16, String.class, "location", false, "LOCATION");
        public final static Property Text = new Property(17, String.class, "text", false, "TEXT");
    };

    public MomentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement adds IF NOT EXISTS, so calling it on a database that
        // already has the table does nothing; with false it fails if the table exists. The
        // trailing comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "'MOMENTS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MOMENT_ID' TEXT," + // 1: momentId
                "'UIN' TEXT," + // 2: uin
                "'DETAIL' BLOB," + // 3: detailData
                "'STATUS' INTEGER," + // 4: status
                "'COUNT_OF_TYPE1' INTEGER," + // 5: countOfType1
                "'COUNT_OF_TYPE2' INTEGER," + // 6: countOfType2
                "'COUNT_OF_TYPE3' INTEGER," + // 7: countOfType3
                "'MAX_ID' INTEGER," + // 8: maxId
                "'PRAISE_COUNT' INTEGER," + // 9: praiseCount
                "'COMMENT_COUNT' INTEGER," + // 10: commentCount
                "'PRAISES' TEXT," + // 11: praiseIds
                "'PENDING_COMMENTS' TEXT," + // 12: pendingCommentIds
                "'UNSYNCED_PRAISES' TEXT," + // 13: unsyncedPraiseIds
                "'UNSYNCED_COMMENTS' TEXT," + // 14: unsyncedCommentIds
                "'FILE_PATH' TEXT," + // 15: filePath
                "'LOCATION' TEXT," + // 16: location
                "'TEXT' TEXT);"); // 17: text
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MomentRecord entity) {
        // The statement is reused across entities; clearing first means any field skipped below as
        // null is bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Each bind index is the property ordinal plus one, since SQLite parameters count from 1:
        // id at ordinal 0 binds to 1, and text at 17 binds to 18.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(2, momentId);
        }
 
        String uin = entity.getUin();
        if (uin != null) {
            stmt.bindString(3, uin);
        }
 
        // getDetailData re-serializes a cached parsed detail first, so edits made to that object
        // are saved with the row.
        byte[] detailData = entity.getDetailData();
        if (detailData != null) {
            stmt.bindBlob(4, detailData);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields are widened to long for bindLong and read back with getInt, so stored
            // values stay within int range.
            stmt.bindLong(5, status);
        }
 
        Integer countOfType1 = entity.getCountOfType1();
        if (countOfType1 != null) {
            stmt.bindLong(6, countOfType1);
        }
 
        Integer countOfType2 = entity.getCountOfType2();
        if (countOfType2 != null) {
            stmt.bindLong(7, countOfType2);
        }
 
        Integer countOfType3 = entity.getCountOfType3();
        if (countOfType3 != null) {
            stmt.bindLong(8, countOfType3);
        }
 
        Integer maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(9, maxId);
        }
 
        Integer praiseCount = entity.getPraiseCount();
        if (praiseCount != null) {
            stmt.bindLong(10, praiseCount);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(11, commentCount);
        }
 
        String praiseIds = entity.getPraiseIds();
        if (praiseIds != null) {
            // The id lists are stored as the raw comma-joined strings.
            stmt.bindString(12, praiseIds);
        }
 
        String pendingCommentIds = entity.getPendingCommentIds();
        if (pendingCommentIds != null) {
            stmt.bindString(13, pendingCommentIds);
        }
 
        String unsyncedPraiseIds = entity.getUnsyncedPraiseIds();
        if (unsyncedPraiseIds != null) {
            stmt.bindString(14, unsyncedPraiseIds);
        }
 
        String unsyncedCommentIds = entity.getUnsyncedCommentIds();
        if (unsyncedCommentIds != null) {
            stmt.bindString(15, unsyncedCommentIds);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(18, text);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so column n is read at
        // offset + n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MomentRecord readEntity(Cursor cursor, int offset) {
        // The constructor assigns fields directly, so no setter side effects run: the detail cache
        // stays empty until getDetail parses it, and pendingCommentIds is kept as stored.
        MomentRecord entity = new MomentRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // momentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uin
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // detailData
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // countOfType1
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // countOfType2
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // countOfType3
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // maxId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // praiseCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // commentCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // praiseIds
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pendingCommentIds
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unsyncedPraiseIds
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unsyncedCommentIds
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // filePath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // location
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // text
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MomentRecord entity, int offset) {
        // This overload refreshes an existing entity through its setters, so their side effects do
        // run.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMomentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // setDetailData also drops the entity's cached parsed detail, so stale edits are not
        // written back over the newly read bytes.
        entity.setDetailData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCountOfType1(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCountOfType2(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCountOfType3(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMaxId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPraiseCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCommentCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPraiseIds(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPendingCommentIds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnsyncedPraiseIds(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnsyncedCommentIds(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFilePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // setText runs after setPendingCommentIds, so it removes any pending comment id equal to
        // the loaded text from the value just read; the constructor path above does not do this.
        entity.setText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MomentRecord entity, long rowId) {
        // The rowid SQLite assigned to the INTEGER PRIMARY KEY is copied into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MomentRecord entity) {
        // A null entity has no key and yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write back into entity objects, such as setting the key
        // after insert.
        return true;
    }
    
}
