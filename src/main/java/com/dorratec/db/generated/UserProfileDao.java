/*
 * Maps UserProfile entities to the USER_PROFILE table for the greenDAO base class, which calls
 * these hooks when it inserts, updates, loads and queries. Each of the 21 columns has one fixed
 * index, used the same way in four places: the Properties list, the CREATE TABLE statement, the
 * bind order (index plus one, because SQLite parameters start at 1) and the cursor reads (offset
 * plus index). The _id key is a nullable Long. A null id is left unbound on insert so SQLite
 * assigns the row id, which updateKeyAfterInsert then writes back into the entity.
 */
package com.dorratec.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_PROFILE, storing UserProfile rows.
*/
public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    /**
     * Table name for code outside this class. createTable spells the name out in its own SQL, so a
     * rename must change both places.
     */
    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are the column index, Java type, entity field name, whether the
         * column is the primary key, and the column name. The index must match the bind and cursor
         * positions below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Summary = new Property(1, byte[].class, "summary", false, "SUMMARY");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property Signature = new Property(3, String.class, "signature", false, "SIGNATURE");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Zodiac = new Property(5, String.class, "zodiac", false, "ZODIAC");
        public final static Property BloodType = new Property(6, String.class, "bloodType", false, "BLOOD_TYPE");
        public final static Property Weight = new Property(7, String.class, "weight", false, "WEIGHT");
        public final static Property Hometown = new Property(8, String.class, "hometown", false, "HOMETOWN");
        public final static Property Education = new Property(9, String.class, "education", false, "EDUCATION");
        public final static Property School = new Property(10, String.class, "school", false, "SCHOOL");
        public final static Property Industry = new Property(11, String.class, "industry", false, "INDUSTRY");
        public final static Property Nickname = new Property(12, String.class, "nickname", false, "NICKNAME");
        public final static Property Company = new Property(13, String.class, "company", false, "COMPANY");
        public final static Property Hobby = new Property(14, String.class, "hobby", false, "HOBBY");
        public final static Property Location = new Property(15, String.class, "location", false, "LOCATION");
        public final static Property Marital = new Property(16, String.class, "marital", false, "MARITAL");
        public final static Property Age = new Property(17, Integer.class, "age", false, "AGE");
        public final static Property Height = new Property(18, Integer.class, "height", false, "HEIGHT");
        public final static Property Tags = new Property(19, byte[].class, "tags", false, "TAGS");
        /**
         * The field is recordBytes but the column is RECORD, so queries must use this property
         * rather than a column name derived from the field.
         */
        public final static Property Record = new Property(20, byte[].class, "recordBytes", false, "RECORD");
    };

    /**
     * Receives the table configuration and the session from the DAO session, and the base class
     * keeps both for all later operations.
     */
    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement leaves an existing table as it is. It can then run on
        // every open without failing because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Strings become TEXT columns; id, age and height become INTEGER; the byte arrays become
        // BLOB. Only _id has a constraint, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'USER_PROFILE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SUMMARY' BLOB," + // 1: summary
                "'DETAIL' TEXT," + // 2: detail
                "'SIGNATURE' TEXT," + // 3: signature
                "'BIRTHDAY' TEXT," + // 4: birthday
                "'ZODIAC' TEXT," + // 5: zodiac
                "'BLOOD_TYPE' TEXT," + // 6: bloodType
                "'WEIGHT' TEXT," + // 7: weight
                "'HOMETOWN' TEXT," + // 8: hometown
                "'EDUCATION' TEXT," + // 9: education
                "'SCHOOL' TEXT," + // 10: school
                "'INDUSTRY' TEXT," + // 11: industry
                "'NICKNAME' TEXT," + // 12: nickname
                "'COMPANY' TEXT," + // 13: company
                "'HOBBY' TEXT," + // 14: hobby
                "'LOCATION' TEXT," + // 15: location
                "'MARITAL' TEXT," + // 16: marital
                "'AGE' INTEGER," + // 17: age
                "'HEIGHT' INTEGER," + // 18: height
                "'TAGS' BLOB," + // 19: tags
                "'RECORD' BLOB);"); // 20: recordBytes
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // The statement is reused from row to row, so earlier bindings are cleared first. A null
        // field is then simply left unbound and written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is column 0. Leaving a null id unbound lets SQLite choose the row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        byte[] summary = entity.getSummary();
        if (summary != null) {
            // Blobs are bound as the entity's array, unchanged; this DAO applies no encoding of
            // its own.
            stmt.bindBlob(2, summary);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(4, signature);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String zodiac = entity.getZodiac();
        if (zodiac != null) {
            stmt.bindString(6, zodiac);
        }
 
        String bloodType = entity.getBloodType();
        if (bloodType != null) {
            stmt.bindString(7, bloodType);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(9, hometown);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(10, education);
        }
 
        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(11, school);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(12, industry);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(14, company);
        }
 
        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(15, hobby);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(16, location);
        }
 
        String marital = entity.getMarital();
        if (marital != null) {
            stmt.bindString(17, marital);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            // Integer values widen to long for binding and come back through getInt in readEntity.
            stmt.bindLong(18, age);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(19, height);
        }
 
        byte[] tags = entity.getTags();
        if (tags != null) {
            stmt.bindBlob(20, tags);
        }
 
        byte[] recordBytes = entity.getRecordBytes();
        if (recordBytes != null) {
            // Parameter 21 is the last column, RECORD. A new column needs the next index in all
            // four places.
            stmt.bindBlob(21, recordBytes);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset plus 0; offset lets one cursor row carry this entity's columns
        // after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, reading each column at offset plus its index. Each
        // isNull check turns SQL NULL into a Java null, where getLong or getInt would give 0.
        UserProfile entity = new UserProfile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // summary
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // signature
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // zodiac
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bloodType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hometown
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // education
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // school
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // industry
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nickname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // company
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // hobby
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // location
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // marital
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // age
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // height
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // tags
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20) // recordBytes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Refills an existing entity in place instead of creating one. It must read the same
        // indexes as the constructor form, or a reloaded entity would differ from a freshly loaded
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The blob expression has type byte[], so this calls the byte[] overload of setSummary and
        // stores the bytes as read.
        entity.setSummary(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZodiac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBloodType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHometown(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEducation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchool(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIndustry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCompany(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHobby(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMarital(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAge(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHeight(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTags(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        // The raw blob is stored unparsed; parsing happens only when getRecord is called.
        entity.setRecordBytes(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // After an insert the new SQLite row id becomes the entity's id, so a later update or
        // delete finds the same row.
        entity.setId(rowId);
        // Returns the same value just set, so the caller holds the key the entity now carries.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserProfile entity) {
        // A null entity has no key, and a new entity returns its null id until it is inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
