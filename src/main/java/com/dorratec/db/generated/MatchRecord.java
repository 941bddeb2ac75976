/*
 * Holds one queued request: a nullable row id, an integer type, an optional key and the serialized
 * request bytes. The hand-written part builds a record from a type and a ProtoMessage, and derives
 * the key from the type when the request is keyed.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.libs.proto.core.ProtoMessage;
// KEEP INCLUDES END

/**
 * Entity of RetransmissionDao, table RETRANSMISSION. One request queued for sending again.
 */
public class MatchRecord {

    private Long id;
    private Integer type;
    private String key;
    private byte[] payload;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public MatchRecord() {
    }

    public MatchRecord(Long id, Integer type, String key, byte[] payload) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.payload = payload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    // KEEP METHODS - put your custom methods here
    public MatchRecord(int type, boolean keyed, byte[] payload) {
        // For type 5, keyed gives the key "5" and unkeyed gives null; id stays null until it is
        // set.
        this.type = type;
        this.payload = payload;
        // Keyed requests of one type share their key, so a newer one replaces the queued one.
        this.key = keyed ? String.valueOf(type) : null;
    }

    /**
     * The message is serialized with toByteArray once, at creation, so later changes to the
     * message do not reach the stored payload.
     */
    public static MatchRecord create(int type, boolean keyed, ProtoMessage message) {
        return new MatchRecord(type, keyed, message.toByteArray());
    }

    public Integer getKind() {
        return type;
    }

    /**
     * True only once a key has been set, for example by the keyed constructor or setKey.
     */
    public boolean hasKey() {
        return key != null;
    }

    /** The stored row id; null until the request has been queued in the table. */
    public Long getData() {
        // Returns the same value as getId.
        return id;
    }
    // KEEP METHODS END

}
