/*
 * Maps ChatConversation2 objects to rows of the GROUP SQLite table and back through greenDAO's
 * AbstractDao. Column order is fixed by the Properties ordinals and repeated in four places:
 * createTable, the 1-based bind indexes in bindValues, and the zero-based cursor offsets in both
 * readEntity methods. A column added or moved must therefore change all four together. Every field
 * is nullable: a null value is written as SQL NULL and read back as null. SQLite assigns ids on
 * insert, and updateKeyAfterInsert copies them back into the entity.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GROUP, storing ChatConversation2 rows.
*/
public class GroupDao extends AbstractDao<ChatConversation2, Long> {

    /**
     * Must match the table name written in createTable's SQL.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity ChatConversation2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position: bindValues binds it at ordinal + 1 and
         * readEntity reads it at offset + ordinal. Only Id is marked as primary key, and it maps
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, String.class, "uin", false, "UIN");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property State = new Property(3, Integer.class, "state", false, "STATE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Draft = new Property(5, String.class, "draft", false, "DRAFT");
        public final static Property LastMessage = new Property(6, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property SessionId = new Property(7, String.class, "sessionId", false, "SESSION_ID");
        public final static Property TopFlag = new Property(8, Integer.class, "topFlag", false, "TOP_FLAG");
        public final static Property UnreadCount = new Property(9, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property VipSource = new Property(10, Integer.class, "vipSource", false, "VIP_SOURCE");
        /**
         * Times are kept as raw long values in INTEGER columns; no Date conversion is done for
         * this table.
         */
        public final static Property CreateTime = new Property(11, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, Long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property ShowSender = new Property(13, Boolean.class, "showSender", false, "SHOW_SENDER");
        public final static Property Hidden = new Property(14, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property Opened = new Property(15, Boolean.class, "opened", false, "OPENED");
        public final static Property SentCount = new Property(16, Integer.class, "sentCount", false, "SENT_COUNT");
    };

    /**
     * Passes both arguments straight to AbstractDao; this class declares no instance fields of its
     * own.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'GROUP' (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when
        // an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UIN' TEXT," + // 1: uin
                "'TYPE' INTEGER," + // 2: type
                "'STATE' INTEGER," + // 3: state
                "'NAME' TEXT," + // 4: name
                "'DRAFT' TEXT," + // 5: draft
                "'LAST_MESSAGE' TEXT," + // 6: lastMessage
                "'SESSION_ID' TEXT," + // 7: sessionId
                "'TOP_FLAG' INTEGER," + // 8: topFlag
                "'UNREAD_COUNT' INTEGER," + // 9: unreadCount
                "'VIP_SOURCE' INTEGER," + // 10: vipSource
                "'CREATE_TIME' INTEGER," + // 11: createTime
                "'UPDATE_TIME' INTEGER," + // 12: updateTime
                "'SHOW_SENDER' INTEGER," + // 13: showSender
                "'HIDDEN' INTEGER," + // 14: hidden
                "'OPENED' INTEGER," + // 15: opened
                "'SENT_COUNT' INTEGER);"); // 16: sentCount
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatConversation2 entity) {
        // The statement is reused across rows, so old bindings are cleared first; any parameter
        // not bound below then goes in as NULL rather than keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each remaining field follows the same pattern: bound only when non-null, otherwise left
        // as NULL.
        String uin = entity.getUin();
        if (uin != null) {
            stmt.bindString(2, uin);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(4, state);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(6, draft);
        }
 
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(7, lastMessage);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(8, sessionId);
        }
 
        Integer topFlag = entity.getTopFlag();
        if (topFlag != null) {
            stmt.bindLong(9, topFlag);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(10, unreadCount);
        }
 
        Integer vipSource = entity.getVipSource();
        if (vipSource != null) {
            stmt.bindLong(11, vipSource);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(13, updateTime);
        }
 
        Boolean showSender = entity.getShowSender();
        if (showSender != null) {
            // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(14, showSender ? 1l: 0l);
        }
 
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(15, hidden ? 1l: 0l);
        }
 
        Boolean opened = entity.getOpened();
        if (opened != null) {
            stmt.bindLong(16, opened ? 1l: 0l);
        }
 
        Integer sentCount = entity.getSentCount();
        if (sentCount != null) {
            // The last index is 17, one more than the SentCount ordinal 16, matching the 17
            // columns of the table.
            stmt.bindLong(17, sentCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset + 0; a NULL column
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatConversation2 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 5, id comes
        // from column 5 and sentCount from column 21. Each column is tested with isNull first
        // because getLong and getInt return primitives and cannot report NULL.
        ChatConversation2 entity = new ChatConversation2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uin
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // draft
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastMessage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sessionId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // topFlag
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // unreadCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // vipSource
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // updateTime
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // showSender
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // hidden
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // opened
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // sentCount
        );
        // Returns a new object on every call; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatConversation2 entity, int offset) {
        // Overwrites every field of the given entity, setting a field to null where its column is
        // NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDraft(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSessionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopFlag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUnreadCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVipSource(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // A stored 2 or -1 also reads as true, since only zero maps to false.
        entity.setShowSender(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setHidden(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setOpened(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSentCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatConversation2 entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a later update or delete keyed by
        // getKey reaches the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatConversation2 entity) {
        // A null entity yields a null key instead of throwing; otherwise this returns whatever id
        // the entity holds, which is null before its first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because the entity has setters, which the in-place readEntity and
        // updateKeyAfterInsert call.
        return true;
    }
    
}
