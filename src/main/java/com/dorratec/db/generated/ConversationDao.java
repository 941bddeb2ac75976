/*
 * Maps ChatConversation objects to the 21-column CONVERSATION table through the greenDAO
 * AbstractDao base class. One ordering holds everything together: each Property ordinal equals the
 * column's position in createTable, its cursor offset in readEntity, and its statement parameter
 * index minus one in bindValues. createTable must run before any insert or query. The base class
 * then calls bindValues to write, readKey or readEntity to load, and updateKeyAfterInsert to copy
 * the new row id back into the entity.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONVERSATION, storing ChatConversation rows.
*/
public class ConversationDao extends AbstractDao<ChatConversation, Long> {

    /**
     * Table name used by the base class when it builds its SQL.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity ChatConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; true marks conversationId as the
         * primary key, stored in the _id column.
         */
        public final static Property ConversationId = new Property(0, Long.class, "conversationId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public final static Property Payload = new Property(3, byte[].class, "payload", false, "PAYLOAD");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
        public final static Property Kind = new Property(5, Integer.class, "kind", false, "KIND");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Priority = new Property(8, Integer.class, "priority", false, "PRIORITY");
        public final static Property MessageType = new Property(9, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property ContentType = new Property(10, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SessionId = new Property(11, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property Flag = new Property(12, Integer.class, "flag", false, "FLAG");
        public final static Property Version = new Property(13, Integer.class, "version", false, "VERSION");
        public final static Property ReplyCount = new Property(14, Integer.class, "replyCount", false, "REPLY_COUNT");
        public final static Property Remark = new Property(15, String.class, "remark", false, "REMARK");
        public final static Property Level = new Property(16, Integer.class, "level", false, "LEVEL");
        public final static Property Nickname = new Property(17, String.class, "nickname", false, "NICKNAME");
        public final static Property Subtitle = new Property(18, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Data = new Property(19, byte[].class, "data", false, "DATA");
        public final static Property ExtraData = new Property(20, byte[].class, "extraData", false, "EXTRA_DATA");
    };

    /**
     * The config carries the table's statements and columns; the session ties this DAO to the
     * others sharing the same database.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves an existing table alone; with false, it
        // fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Property ordinal order, since reads and binds use positions, not
        // names. An INTEGER PRIMARY KEY in SQLite is the rowid, so a row inserted with a null _id
        // gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'CONVERSATION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: conversationId
                "'NAME' TEXT," + // 1: name
                "'ALIAS' TEXT," + // 2: alias
                "'PAYLOAD' BLOB," + // 3: payload
                "'EXTRA' TEXT," + // 4: extra
                "'KIND' INTEGER," + // 5: kind
                "'STATUS' INTEGER," + // 6: status
                "'TIMESTAMP' INTEGER," + // 7: timestamp
                "'PRIORITY' INTEGER," + // 8: priority
                "'MESSAGE_TYPE' INTEGER," + // 9: messageType
                "'CONTENT_TYPE' INTEGER," + // 10: contentType
                "'SESSION_ID' INTEGER," + // 11: sessionId
                "'FLAG' INTEGER," + // 12: flag
                "'VERSION' INTEGER," + // 13: version
                "'REPLY_COUNT' INTEGER," + // 14: replyCount
                "'REMARK' TEXT," + // 15: remark
                "'LEVEL' INTEGER," + // 16: level
                "'NICKNAME' TEXT," + // 17: nickname
                "'SUBTITLE' TEXT," + // 18: subtitle
                "'DATA' BLOB," + // 19: data
                "'EXTRA_DATA' BLOB);"); // 20: extraData
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatConversation entity) {
        // The statement is reused between entities, so clearing drops the previous row's values.
        // Any field skipped below for being null is then written as SQL NULL instead of a stale
        // value.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so each bind index is the ordinal plus one;
        // conversationId, ordinal 0, binds at 1.
        Long conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindLong(1, conversationId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        byte[] payload = entity.getPayload();
        if (payload != null) {
            stmt.bindBlob(4, payload);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
 
        // Integer columns are widened and bound through bindLong, since the statement has no int
        // binder.
        Integer kind = entity.getKind();
        if (kind != null) {
            stmt.bindLong(6, kind);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(8, timestamp);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(9, priority);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(10, messageType);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(11, contentType);
        }
 
        // The session id is a Long column, unlike the Integer columns around it.
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(12, sessionId);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(13, flag);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(14, version);
        }
 
        Integer replyCount = entity.getReplyCount();
        if (replyCount != null) {
            stmt.bindLong(15, replyCount);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(17, level);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(18, nickname);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(19, subtitle);
        }
 
        // data has ordinal 19, so it binds at 20; extraData follows at 21, the last parameter.
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(20, data);
        }
 
        byte[] extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindBlob(21, extraData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not always 0. A NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatConversation readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the constructor must keep that order too. Each column
        // is tested with isNull first so SQL NULL becomes a Java null instead of a primitive
        // value.
        ChatConversation entity = new ChatConversation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // conversationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // payload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extra
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // kind
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timestamp
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // priority
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // messageType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // contentType
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // sessionId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // flag
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // version
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // replyCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remark
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // level
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // nickname
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // subtitle
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // data
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20) // extraData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatConversation entity, int offset) {
        // Refills an existing object in place, reading the same offsets as the constructor call
        // above.
        entity.setConversationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayload(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKind(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPriority(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMessageType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setContentType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSessionId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setFlag(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setVersion(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setReplyCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLevel(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setNickname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSubtitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setData(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setExtraData(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatConversation entity, long rowId) {
        // Copies the id SQLite assigned back into the entity, e.g. an insert with a null id that
        // gets row 7 leaves conversationId at 7.
        entity.setConversationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatConversation entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getConversationId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows.
        return true;
    }
    
}
