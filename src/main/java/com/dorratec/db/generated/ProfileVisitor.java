/*
 * Holds one row of the PROFILE_VISITOR table and keeps the row's record both as raw bytes and as a
 * parsed EventRecord that is only built when first asked for. getRecord parses the bytes once and
 * caches the message. getRecordData serializes that cached message again, so the DAO's bindValues
 * saves it. setRecordData drops the cache so that the next getRecord parses the new bytes.
 * Equality and hashing use only key.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.EventRecord;
// KEEP INCLUDES END

/**
 * Entity of ProfileVisitorDao, table PROFILE_VISITOR. One visitor of the user's profile.
 */
public class ProfileVisitor {

    /**
     * Null until the row is inserted; ProfileVisitorDao.updateKeyAfterInsert then fills it with
     * the row id.
     */
    private Long id;
    private String key;
    private byte[] recordData;
    /** A visitor is new until seen (VisitorManager.saveVisitor), and unlocked only for VIP. */
    private Boolean isNew = true;
    private Boolean isUnlocked = false;

    // KEEP FIELDS - put your custom fields here
    /** The parsed record; callers change it in place, and getRecordData writes it back. */
    private EventRecord record;
    // KEEP FIELDS END

    public ProfileVisitor() {
    }

    /**
     * Used by the DAO when it reads a row. The values passed here, including nulls from NULL
     * columns, replace the field defaults, and record stays null until getRecord is first called.
     */
    public ProfileVisitor(Long id, String key, byte[] recordData, Boolean isNew, Boolean isUnlocked) {
        this.id = id;
        this.key = key;
        this.recordData = recordData;
        this.isNew = isNew;
        this.isUnlocked = isUnlocked;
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

    /**
     * Clearing record is needed because otherwise getRecord would keep returning the old message
     * and getRecordData would overwrite these bytes with it.
     */
    public void setRecordData(byte[] recordData) {
        this.recordData = recordData;
        this.record = null;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean getIsUnlocked() {
        return isUnlocked;
    }

    public void setIsUnlocked(Boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    // KEEP METHODS - put your custom methods here
    public byte[] getRecordData() {
        if (record != null) {
            recordData = record.toByteArray();
        }
        return recordData;
    }

    public EventRecord getRecord() {
        // A parse failure returns null and leaves record null, so every later call tries to parse
        // the same bytes again.
        if (record == null && recordData != null) {
            try {
                record = EventRecord.parseFrom(recordData);
            } catch (Exception e) {
                return null;
            }
        }
        return record;
    }

    public void setRecord(EventRecord record) {
        this.record = record;
        this.recordData = record == null ? null : record.toByteArray();
    }

    public EventRecord getEventRecord() {
        return getRecord();
    }

    public EventRecord getUserProfile() {
        return getRecord();
    }

    /** Visitors are the same when their keys are. */
    @Override
    public boolean equals(Object o) {
        // With a null key this returns false for every argument, while hashCode returns 0.
        return o instanceof ProfileVisitor && key != null && key.equals(((ProfileVisitor) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
    // KEEP METHODS END

}
