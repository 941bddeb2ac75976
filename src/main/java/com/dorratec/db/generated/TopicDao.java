/*
 * Maps ForumTopic objects to rows of the TOPIC SQLite table through greenDAO's AbstractDao, which
 * calls these overrides when saving, loading and keying topics. Each of the 27 fields keeps one
 * shared position in four places: the Property ordinal, the column in createTable, the bind index
 * (ordinal plus one) in bindValues, and the cursor index (offset plus ordinal) in both readEntity
 * forms, so all four must change together. Several column names differ from their field names, so
 * queries should go through the Properties entries rather than deriving columns from field names.
 * Nulls are stored as unbound parameters and read back as null, and the generated topicId is
 * copied back after an insert.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TOPIC, storing ForumTopic rows.
*/
public class TopicDao extends AbstractDao<ForumTopic, Long> {

    /**
     * Must stay equal to the table name written by createTable.
     */
    public static final String TABLENAME = "TOPIC";

    /**
     * Properties of entity ForumTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * topicId is the only key and is stored in the _id column, which SQLite treats as the
         * rowid alias.
         */
        public final static Property TopicId = new Property(0, Long.class, "topicId", true, "_id");
        /**
         * The column is TITLE although the field is authorUin, so a QueryBuilder condition on
         * AuthorUin tests the TITLE column.
         */
        public final static Property AuthorUin = new Property(1, String.class, "authorUin", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Key = new Property(4, String.class, "key", false, "KEY");
        /**
         * title is stored in the THUMBNAIL column and, on the next line, description in LOCATION,
         * so a raw SQL query on TITLE matches authorUin, not the title.
         */
        public final static Property Title = new Property(5, String.class, "title", false, "THUMBNAIL");
        public final static Property Description = new Property(6, String.class, "description", false, "LOCATION");
        public final static Property ViewCount = new Property(7, Integer.class, "viewCount", false, "VIEW_COUNT");
        public final static Property UserId = new Property(8, Integer.class, "userId", false, "USER_ID");
        /**
         * createTime and lastReplyTime are Integer fields in INTEGER columns; they are bound with
         * bindLong and read back with getInt.
         */
        public final static Property CreateTime = new Property(9, Integer.class, "createTime", false, "CREATE_TIME");
        public final static Property LastReplyTime = new Property(10, Integer.class, "lastReplyTime", false, "LAST_REPLY_TIME");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property Flags = new Property(12, Integer.class, "flags", false, "FLAGS");
        public final static Property State = new Property(13, Integer.class, "state", false, "STATE");
        /**
         * optionData is a TEXT column and optionCount, on the next line, a separate INTEGER
         * column; nothing here derives one from the other.
         */
        public final static Property OptionData = new Property(14, String.class, "optionData", false, "OPTION_DATA");
        public final static Property OptionCount = new Property(15, Integer.class, "optionCount", false, "OPTION_COUNT");
        public final static Property SortOrder = new Property(16, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property LikeCount = new Property(17, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property Score = new Property(18, Integer.class, "score", false, "SCORE");
        public final static Property RewardInfo = new Property(19, String.class, "rewardInfo", false, "REWARD_INFO");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
        /**
         * ReadStatus, PinLevel and LockState are plain nullable Integers; neither this class nor
         * the table enforces any range on them.
         */
        public final static Property ReadStatus = new Property(21, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property PinLevel = new Property(22, Integer.class, "pinLevel", false, "PIN_LEVEL");
        public final static Property LockState = new Property(23, Integer.class, "lockState", false, "LOCK_STATE");
        public final static Property ExtraData = new Property(24, String.class, "extraData", false, "EXTRA_DATA");
        /**
         * ThumbData and RawData are byte arrays kept in BLOB columns, the only binary fields of
         * the entity.
         */
        public final static Property ThumbData = new Property(25, byte[].class, "thumbData", false, "THUMB_DATA");
        public final static Property RawData = new Property(26, byte[].class, "rawData", false, "RAW_DATA");
    };

    public TopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing TOPIC table is left as it is; with false, a second
        // call makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order of this statement is the order in which cursors are read, so it has to
        // follow the Property ordinals 0 to 26 exactly.
        db.execSQL("CREATE TABLE " + constraint + "'TOPIC' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: topicId
                "'TITLE' TEXT," + // 1: authorUin
                "'AUTHOR' TEXT," + // 2: author
                "'TYPE' INTEGER," + // 3: type
                "'KEY' TEXT," + // 4: key
                "'THUMBNAIL' TEXT," + // 5: title
                "'LOCATION' TEXT," + // 6: description
                "'VIEW_COUNT' INTEGER," + // 7: viewCount
                "'USER_ID' INTEGER," + // 8: userId
                "'CREATE_TIME' INTEGER," + // 9: createTime
                "'LAST_REPLY_TIME' INTEGER," + // 10: lastReplyTime
                "'STATUS' INTEGER," + // 11: status
                "'FLAGS' INTEGER," + // 12: flags
                "'STATE' INTEGER," + // 13: state
                "'OPTION_DATA' TEXT," + // 14: optionData
                "'OPTION_COUNT' INTEGER," + // 15: optionCount
                "'SORT_ORDER' INTEGER," + // 16: sortOrder
                "'LIKE_COUNT' INTEGER," + // 17: likeCount
                "'SCORE' INTEGER," + // 18: score
                "'REWARD_INFO' TEXT," + // 19: rewardInfo
                "'REMARK' TEXT," + // 20: remark
                "'READ_STATUS' INTEGER," + // 21: readStatus
                "'PIN_LEVEL' INTEGER," + // 22: pinLevel
                "'LOCK_STATE' INTEGER," + // 23: lockState
                "'EXTRA_DATA' TEXT," + // 24: extraData
                "'THUMB_DATA' BLOB," + // 25: thumbData
                "'RAW_DATA' BLOB);"); // 26: rawData
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ForumTopic entity) {
        // Clearing first matters because the statement is reused for each row and keeps old
        // bindings; without it, a topic with a null field would be written with the previous
        // topic's value.
        stmt.clearBindings();
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            // Parameter 1 carries ordinal 0; every later field binds at its ordinal plus one, so
            // rawData, ordinal 26, binds at 27.
            stmt.bindLong(1, topicId);
        }
 
        String authorUin = entity.getAuthorUin();
        if (authorUin != null) {
            // authorUin binds at 2, which is the position of the TITLE column in createTable.
            stmt.bindString(2, authorUin);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer values widen to long for bindLong, so any int value, negative ones included,
            // is stored unchanged.
            stmt.bindLong(4, type);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // title binds at 6, which is the THUMBNAIL column.
            stmt.bindString(6, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(8, viewCount);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
 
        Integer createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime at 10 and lastReplyTime at 11 are bound like any other Integer; a null
            // leaves the column NULL rather than 0.
            stmt.bindLong(10, createTime);
        }
 
        Integer lastReplyTime = entity.getLastReplyTime();
        if (lastReplyTime != null) {
            stmt.bindLong(11, lastReplyTime);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }
 
        Integer flags = entity.getFlags();
        if (flags != null) {
            stmt.bindLong(13, flags);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(14, state);
        }
 
        String optionData = entity.getOptionData();
        if (optionData != null) {
            stmt.bindString(15, optionData);
        }
 
        Integer optionCount = entity.getOptionCount();
        if (optionCount != null) {
            // optionCount is bound on its own and is not computed from optionData here.
            stmt.bindLong(16, optionCount);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(17, sortOrder);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(18, likeCount);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(19, score);
        }
 
        String rewardInfo = entity.getRewardInfo();
        if (rewardInfo != null) {
            stmt.bindString(20, rewardInfo);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(22, readStatus);
        }
 
        Integer pinLevel = entity.getPinLevel();
        if (pinLevel != null) {
            stmt.bindLong(23, pinLevel);
        }
 
        Integer lockState = entity.getLockState();
        if (lockState != null) {
            stmt.bindLong(24, lockState);
        }
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(25, extraData);
        }
 
        byte[] thumbData = entity.getThumbData();
        if (thumbData != null) {
            // bindBlob stores the array's bytes; a null thumbData leaves the column NULL, which
            // reads back as null and not as an empty array.
            stmt.bindBlob(26, thumbData);
        }
 
        byte[] rawData = entity.getRawData();
        if (rawData != null) {
            // rawData is the last parameter, 27, matching the 27 columns in createTable.
            stmt.bindBlob(27, rawData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at the entity's first cursor column; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ForumTopic readEntity(Cursor cursor, int offset) {
        // offset is where this topic's columns start in the cursor: at offset 0 the fields come
        // from columns 0 to 26, and at offset 5 from columns 5 to 31, so columns of another table
        // may come before them.
        ForumTopic entity = new ForumTopic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // topicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorUin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // viewCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // lastReplyTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // flags
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // optionData
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // optionCount
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sortOrder
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // likeCount
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // score
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // rewardInfo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // remark
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // readStatus
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // pinLevel
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // lockState
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extraData
            cursor.isNull(offset + 25) ? null : cursor.getBlob(offset + 25), // thumbData
            cursor.isNull(offset + 26) ? null : cursor.getBlob(offset + 26) // rawData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ForumTopic entity, int offset) {
        // Overwrites every field of an existing ForumTopic, the key included, from the same column
        // positions the constructor form uses; NULL columns set fields back to null.
        entity.setTopicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLastReplyTime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // flags and state come from separate columns, 12 and 13, and are set independently.
        entity.setFlags(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setOptionData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOptionCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSortOrder(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLikeCount(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setScore(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setRewardInfo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReadStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setPinLevel(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setLockState(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setExtraData(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Blob columns are read with getBlob, and a NULL blob stays null.
        entity.setThumbData(cursor.isNull(offset + 25) ? null : cursor.getBlob(offset + 25));
        entity.setRawData(cursor.isNull(offset + 26) ? null : cursor.getBlob(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ForumTopic entity, long rowId) {
        // Because _id aliases the rowid, the rowId SQLite reports is the topic's key; for example,
        // rowId 105 sets topicId 105 and returns it.
        entity.setTopicId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ForumTopic entity) {
        // A null topic gives a null key rather than an exception.
        if(entity != null) {
            return entity.getTopicId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that the entity may be written to after creation, which
        // updateKeyAfterInsert relies on.
        return true;
    }
    
}
