/*
 * Carries two optional int32 fields, status as field 1 and value as field 2, each written and
 * sized only when its has-flag is raised, which happens only in mergeFrom.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Visitor count reply (cmd 101).
 */
public final class StatusResponse extends ProtoMessage {
    private boolean hasStatus;
    private int status = 0;
    private boolean hasValue;
    private int value = 0;
    /**
     * Cached total from getSerializedSize; -1 means it has not been computed.
     */
    private int memoizedSize = -1;

    public int getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasStatus) {
            output.writeInt32(1, status);
        }
        if (hasValue) {
            output.writeInt32(2, value);
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Example: with status 0 and value 5 both present, the size is 2 + 2 = 4 bytes, while an
        // empty reply sizes to 0.
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(1, status);
        }
        if (hasValue) {
            size += CodedOutput.computeInt32Size(2, value);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public StatusResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            // Tag 16 is field 2 as a varint (2 << 3 | 0); repeats overwrite, so the last value
            // wins.
            case 16: {
                value = input.readInt32();
                hasValue = true;
                break;
            }
            // Other tags go to parseUnknownField; a false result ends parsing with the fields read
            // so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
