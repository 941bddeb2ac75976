/*
 * Maps TopicReply objects to rows of the TOPIC_REPLY SQLite table for greenDAO's AbstractDao,
 * which calls these overrides to save, load and key replies. Each of the twelve persisted fields
 * shares one position in four places: the Property ordinal, the createTable column, the bind index
 * (ordinal plus one) and the cursor index (offset plus ordinal), so they must be changed together.
 * The reply's user profile is not a column and is never touched here. After an insert, the new row
 * id becomes the entity's id.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TOPIC_REPLY, storing TopicReply rows.
*/
public class TopicReplyDao extends AbstractDao<TopicReply, Long> {

    /**
     * Has to match the table name in createTable.
     */
    public static final String TABLENAME = "TOPIC_REPLY";

    /**
     * Properties of entity TopicReply.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReplyUuid = new Property(1, String.class, "replyUuid", false, "REPLY_UUID");
        /**
         * ItemUuid is the column with a UNIQUE constraint, so an equality query on a non-null
         * value finds at most one row.
         */
        public final static Property ItemUuid = new Property(2, String.class, "itemUuid", false, "ITEM_UUID");
        public final static Property OwnUin = new Property(3, String.class, "ownUin", false, "OWN_UIN");
        public final static Property ContentType = new Property(4, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentId = new Property(5, String.class, "contentId", false, "CONTENT_ID");
        /**
         * ItemRid is stored as INTEGER and may be NULL. TopicReply.getSeq maps a null only in
         * memory; the column itself keeps NULL.
         */
        public final static Property ItemRid = new Property(6, Integer.class, "itemRid", false, "ITEM_RID");
        public final static Property ItemData = new Property(7, String.class, "itemData", false, "ITEM_DATA");
        public final static Property ItemTime = new Property(8, Integer.class, "itemTime", false, "ITEM_TIME");
        public final static Property ItemState = new Property(9, Integer.class, "itemState", false, "ITEM_STATE");
        public final static Property TopicKey = new Property(10, String.class, "topicKey", false, "TOPIC_KEY");
        public final static Property SendState = new Property(11, Integer.class, "sendState", false, "SEND_STATE");
    };

    public TopicReplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, repeat calls do nothing; without it, a second call makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite allows several NULLs in a UNIQUE column, so replies without an itemUuid never
        // conflict. Two rows with the same non-null itemUuid do conflict, and a plain insert of
        // the second one fails.
        db.execSQL("CREATE TABLE " + constraint + "'TOPIC_REPLY' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'REPLY_UUID' TEXT," + // 1: replyUuid
                "'ITEM_UUID' TEXT UNIQUE," + // 2: itemUuid, the reply's nonce: the server's copy replaces the sent row
                "'OWN_UIN' TEXT," + // 3: ownUin
                "'CONTENT_TYPE' INTEGER," + // 4: contentType
                "'CONTENT_ID' TEXT," + // 5: contentId
                "'ITEM_RID' INTEGER," + // 6: itemRid
                "'ITEM_DATA' TEXT," + // 7: itemData
                "'ITEM_TIME' INTEGER," + // 8: itemTime
                "'ITEM_STATE' INTEGER," + // 9: itemState
                "'TOPIC_KEY' TEXT," + // 10: topicKey
                "'SEND_STATE' INTEGER);"); // 11: sendState
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TopicReply entity) {
        // Bindings survive between uses of the reused statement, so they are cleared first;
        // otherwise a reply with a null field would inherit the previous reply's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }
 
        String replyUuid = entity.getReplyUuid();
        if (replyUuid != null) {
            stmt.bindString(2, replyUuid);
        }
 
        String itemUuid = entity.getItemUuid();
        if (itemUuid != null) {
            // itemUuid at parameter 3 goes into the UNIQUE column, which is where a conflicting
            // insert fails.
            stmt.bindString(3, itemUuid);
        }
 
        String ownUin = entity.getOwnUin();
        if (ownUin != null) {
            stmt.bindString(4, ownUin);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(5, contentType);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(6, contentId);
        }
 
        Integer itemRid = entity.getItemRid();
        if (itemRid != null) {
            stmt.bindLong(7, itemRid);
        }
 
        String itemData = entity.getItemData();
        if (itemData != null) {
            // Whatever setContent or the MsgBodyBytes setter stored in itemData is written here as
            // text.
            stmt.bindString(8, itemData);
        }
 
        Integer itemTime = entity.getItemTime();
        if (itemTime != null) {
            stmt.bindLong(9, itemTime);
        }
 
        Integer itemState = entity.getItemState();
        if (itemState != null) {
            stmt.bindLong(10, itemState);
        }
 
        String topicKey = entity.getTopicKey();
        if (topicKey != null) {
            stmt.bindString(11, topicKey);
        }
 
        Integer sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindLong(12, sendState);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first cursor column; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TopicReply readEntity(Cursor cursor, int offset) {
        // With offset 0 the fields come from columns 0 to 11, and with offset 4 from columns 4 to
        // 15, which lets this entity's columns follow another table's in one cursor. The profile
        // field is left null.
        TopicReply entity = new TopicReply(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // replyUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownUin
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // contentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contentId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // itemRid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemData
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // itemTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // itemState
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // topicKey
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // sendState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TopicReply entity, int offset) {
        // Refreshes an existing reply in place, overwriting all twelve persisted fields including
        // id, while its user profile is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReplyUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnUin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setContentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItemRid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setItemData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setItemState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTopicKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSendState(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TopicReply entity, long rowId) {
        // _id aliases SQLite's rowid, so rowId is the reply's key; for example, rowId 9 sets id 9
        // and returns 9.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TopicReply entity) {
        // A null reply yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that the entity may be changed after creation, which
        // updateKeyAfterInsert relies on.
        return true;
    }
    
}
