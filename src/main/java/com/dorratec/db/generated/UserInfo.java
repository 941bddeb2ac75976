/*
 * Holds one LOCAL_USR_INFO row: an id, a string key, and a session record kept as serialized
 * bytes, with an optional parsed record alongside. Setting a record stores both the object and its
 * bytes. Setting the bytes drops the object. Reading the bytes re-serializes any held object
 * first, so a record changed after it was set is stored in its current form.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.SessionRecord;
// KEEP INCLUDES END

/**
 * Entity of LocalUsrInfoDao, table LOCAL_USR_INFO. The cached profile of one user, keyed by uin.
 */
public class UserInfo {

    private Long id;
    private String key;
    private byte[] sessionRecordData;

    // KEEP FIELDS - put your custom fields here
    private SessionRecord record;
    // KEEP FIELDS END

    public UserInfo() {
    }

    public UserInfo(Long id, String key, byte[] sessionRecordData) {
        this.id = id;
        this.key = key;
        this.sessionRecordData = sessionRecordData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSessionRecordData(byte[] sessionRecordData) {
        this.sessionRecordData = sessionRecordData;
        // Dropping the held record stops getSessionRecordData from replacing these bytes with an
        // older object.
        this.record = null;
    }

    // KEEP METHODS - put your custom methods here
    public byte[] getSessionRecordData() {
        if (record != null) {
            sessionRecordData = record.toByteArray();
        }
        return sessionRecordData;
    }

    /**
     * Each call parses its own copy: the session's one entity is read on the main thread while a
     * network thread's merge changes the record that it set, until the row's write takes it.
     */
    public SessionRecord getSessionRecord() {
        try {
            return sessionRecordData == null ? null : SessionRecord.parseFrom(sessionRecordData);
        } catch (Exception e) {
            // A parse failure gives null, the same result as having no data.
            return null;
        }
    }

    public void setSessionRecord(SessionRecord record) {
        this.record = record;
        // A null record also clears the bytes, so the row then stores no session data.
        this.sessionRecordData = record == null ? null : record.toByteArray();
    }

    public SessionRecord getUserProfile() {
        return getSessionRecord();
    }

    public SessionRecord getInfo() {
        return getSessionRecord();
    }

    /** Users are the same when their keys are. */
    @Override
    public boolean equals(Object o) {
        // Only the key is compared, and an entity with a null key is equal to no other entity.
        return o instanceof UserInfo && key != null && key.equals(((UserInfo) o).key);
    }

    @Override
    public int hashCode() {
        // Null keys hash to 0, and entities equal by key always share a hash.
        return key == null ? 0 : key.hashCode();
    }
    // KEEP METHODS END

}
