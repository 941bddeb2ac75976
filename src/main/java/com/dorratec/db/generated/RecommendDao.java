/*
 * Stores MessageRecord objects in the RECOMMEND table and reads them back, supplying the
 * per-column hooks AbstractDao calls on insert, load and update. Each of the seventeen fields has
 * one slot in four parallel lists: the Properties ordinal 0 to 16, the CREATE TABLE column, the
 * bind parameter 1 to 17 and the cursor column offset+0 to offset+16. Strings go to TEXT, Integer
 * and Long to INTEGER, byte arrays to BLOB, and the Date to INTEGER as epoch milliseconds. A null
 * field becomes a NULL column and a NULL column becomes a null field, so no value is defaulted
 * either way.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RECOMMEND, storing MessageRecord rows.
*/
public class RecommendDao extends AbstractDao<MessageRecord, Long> {

    public static final String TABLENAME = "RECOMMEND";

    /**
     * Properties of entity MessageRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is a primary key; the column name _id, not the field name id, is what SQL built
         * from these Properties uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, String.class, "uin", false, "UIN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property SortIndex = new Property(4, Integer.class, "sortIndex", false, "SORT_INDEX");
        public final static Property Relation = new Property(5, Integer.class, "relation", false, "RELATION");
        /**
         * Session, Token, HeadImages and LivingImages are raw byte arrays that go to BLOB columns
         * unchanged, with no encoding or parsing in this class.
         */
        public final static Property Session = new Property(6, byte[].class, "session", false, "SESSION");
        public final static Property Token = new Property(7, byte[].class, "token", false, "TOKEN");
        /**
         * Time is typed as java.util.Date but its column is INTEGER; bindValues and both
         * readEntity methods convert through milliseconds.
         */
        public final static Property Time = new Property(8, java.util.Date.class, "time", false, "TIME");
        public final static Property Score = new Property(9, Integer.class, "score", false, "SCORE");
        public final static Property StateCode = new Property(10, Integer.class, "stateCode", false, "STATE_CODE");
        /**
         * StateTime is a Long kept as a plain number, unlike Time it is never wrapped in a Date.
         */
        public final static Property StateTime = new Property(11, Long.class, "stateTime", false, "STATE_TIME");
        public final static Property StateText = new Property(12, String.class, "stateText", false, "STATE_TEXT");
        public final static Property StateValue = new Property(13, String.class, "stateValue", false, "STATE_VALUE");
        public final static Property HeadImages = new Property(14, byte[].class, "headImages", false, "HEAD_IMAGES");
        public final static Property LivingImages = new Property(15, byte[].class, "livingImages", false, "LIVING_IMAGES");
        public final static Property Age = new Property(16, Integer.class, "age", false, "AGE");
    };

    public RecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets this run against a database that already has RECOMMEND;
        // with ifNotExists false an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list here must stay in the same order as the Properties ordinals, the bind
        // indices and the read offsets; inserting a column in the middle shifts every later
        // position in all four.
        db.execSQL("CREATE TABLE " + constraint + "'RECOMMEND' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UIN' TEXT," + // 1: uin
                "'NAME' TEXT," + // 2: name
                "'AVATAR' TEXT," + // 3: avatar
                "'SORT_INDEX' INTEGER," + // 4: sortIndex
                "'RELATION' INTEGER," + // 5: relation
                "'SESSION' BLOB," + // 6: session
                "'TOKEN' BLOB," + // 7: token
                "'TIME' INTEGER," + // 8: time
                "'SCORE' INTEGER," + // 9: score
                "'STATE_CODE' INTEGER," + // 10: stateCode
                "'STATE_TIME' INTEGER," + // 11: stateTime
                "'STATE_TEXT' TEXT," + // 12: stateText
                "'STATE_VALUE' TEXT," + // 13: stateValue
                "'HEAD_IMAGES' BLOB," + // 14: headImages
                "'LIVING_IMAGES' BLOB," + // 15: livingImages
                "'AGE' INTEGER);"); // 16: age
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageRecord entity) {
        // Unbound parameters are NULL in SQLite, so clearing first keeps a value from the
        // previously bound entity out of every parameter this entity leaves unbound because its
        // field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            // Integer fields are widened to long for bindLong and narrowed back with getInt in
            // readEntity; only Integer values are ever written, so the round trip keeps them.
            stmt.bindLong(5, sortIndex);
        }
 
        Integer relation = entity.getRelation();
        if (relation != null) {
            stmt.bindLong(6, relation);
        }
 
        byte[] session = entity.getSession();
        if (session != null) {
            // The array is bound as given; a zero-length array is not null, so it is stored as an
            // empty BLOB rather than NULL.
            stmt.bindBlob(7, session);
        }
 
        byte[] token = entity.getToken();
        if (token != null) {
            stmt.bindBlob(8, token);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // A Date is stored as its getTime() milliseconds: a Date whose getTime() is 1500 lands
            // in TIME as 1500, and readEntity turns 1500 back into an equal Date.
            stmt.bindLong(9, time.getTime());
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(10, score);
        }
 
        Integer stateCode = entity.getStateCode();
        if (stateCode != null) {
            stmt.bindLong(11, stateCode);
        }
 
        Long stateTime = entity.getStateTime();
        if (stateTime != null) {
            // stateTime is already a long count, so it is bound without conversion.
            stmt.bindLong(12, stateTime);
        }
 
        String stateText = entity.getStateText();
        if (stateText != null) {
            stmt.bindString(13, stateText);
        }
 
        String stateValue = entity.getStateValue();
        if (stateValue != null) {
            stmt.bindString(14, stateValue);
        }
 
        byte[] headImages = entity.getHeadImages();
        if (headImages != null) {
            stmt.bindBlob(15, headImages);
        }
 
        byte[] livingImages = entity.getLivingImages();
        if (livingImages != null) {
            stmt.bindBlob(16, livingImages);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            // age is the last of the 17 fields: ordinal 16, parameter 17, cursor column offset+16.
            stmt.bindLong(17, age);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start when the cursor holds other columns
        // first; a NULL _id gives null, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageRecord readEntity(Cursor cursor, int offset) {
        // Builds a fresh MessageRecord through its 17-argument constructor, whose parameter order
        // must match the column order; each isNull check keeps a NULL column as null instead of
        // whatever the typed getter returns for NULL.
        MessageRecord entity = new MessageRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortIndex
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // relation
            cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6), // session
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // token
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // time
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // score
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // stateCode
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // stateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // stateText
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // stateValue
            cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14), // headImages
            cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15), // livingImages
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // age
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        // Refills an existing object in place: every field is overwritten, so a column that is
        // NULL now clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRelation(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSession(cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        // A Date is created only for a non-NULL TIME, so a missing time stays null rather than
        // becoming the epoch.
        entity.setTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStateCode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setStateText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStateValue(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeadImages(cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14));
        entity.setLivingImages(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setAge(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageRecord entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, which equals _id because of the
        // INTEGER PRIMARY KEY alias; writing it back lets later updates and deletes address this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageRecord entity) {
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
        // Returning true lets the base class treat MessageRecord entities as updatable in place.
        return true;
    }
    
}
