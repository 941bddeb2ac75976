/*
 * Builds a request with a single int64 timestamp under protobuf field 1, written only after
 * setTimestamp has raised its has-flag. With no timestamp set, writeTo emits nothing and
 * getSerializedSize returns 0.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Visitor count request (cmd 101).
 */
public final class VisitorUpdateNumRequest extends ProtoMessage {
    private boolean hasTimestamp;
    private long timestamp = 0L;
    private int memoizedSize = -1;

    public VisitorUpdateNumRequest setTimestamp(long value) {
        hasTimestamp = true;
        this.timestamp = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasTimestamp) {
            output.writeInt64(1, timestamp);
        }
    }

    @Override
    public int getCachedSize() {
        // Falls back to getSerializedSize, which stores the size; a setTimestamp call made after
        // that does not refresh the cached value.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasTimestamp) {
            size += CodedOutput.computeInt64Size(1, timestamp);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public VisitorUpdateNumRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), read as a 64-bit varint; a later
            // occurrence overwrites an earlier one.
            case 8: {
                timestamp = input.readInt64();
                hasTimestamp = true;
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
