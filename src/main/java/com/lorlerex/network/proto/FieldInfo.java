/*
 * Pairs an int id with a string value as a two-field protobuf message. The setters set a has-flag
 * alongside each value, and writeTo, getSerializedSize and mergeFrom all key off those flags.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One profile or goods field: its type and value.
 */
public final class FieldInfo extends ProtoMessage {
    private boolean hasId;
    private int id = 0;
    private boolean hasValue;
    private String value = "";
    private int memoizedSize = -1;

    public int getId() {
        return id;
    }

    /**
     * Marks the field present even for 0, so setId(0) is still encoded as tag 8 followed by a zero
     * varint, two bytes.
     */
    public FieldInfo setId(int value) {
        hasId = true;
        this.id = value;
        return this;
    }

    public boolean hasId() {
        return hasId;
    }

    public String getValue() {
        return value;
    }

    /**
     * Setters leave memoizedSize alone, so a size cached by getCachedSize before this call is
     * returned unchanged until getSerializedSize is called again.
     */
    public FieldInfo setValue(String value) {
        hasValue = true;
        this.value = value;
        return this;
    }

    public boolean hasValue() {
        return hasValue;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasId) {
            output.writeInt32(1, id);
        }
        if (hasValue) {
            output.writeString(2, value);
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    /**
     * Example: id 1 and value "ab" give 2 bytes for the id plus 1 tag, 1 length and 2 data bytes
     * for the string, 6 in all.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasId) {
            size += CodedOutput.computeInt32Size(1, id);
        }
        if (hasValue) {
            size += CodedOutput.computeStringSize(2, value);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tag 8 is field 1 as a varint and 18 is field 2 length-delimited. A repeated tag overwrites
     * the earlier value, and tag 0 ends the read.
     */
    @Override
    public FieldInfo mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                id = input.readInt32();
                hasId = true;
                break;
            }
            case 18: {
                value = input.readString();
                hasValue = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
