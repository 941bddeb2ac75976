/*
 * Builds a request holding an int32 count under protobuf field 1 and an int64 timestamp under
 * field 2. Callers set either or both through chained setters. Only fields whose has-flag is set
 * are written, so an unset timestamp is left out entirely rather than sent as zero. mergeFrom
 * reads the same two tags back.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Visitor list request (cmd 98).
 */
public final class VisitorListRequest extends ProtoMessage {
    private boolean hasCount;
    private int count = 0;
    private boolean hasTimestamp;
    private long timestamp = 0L;
    private int memoizedSize = -1;

    public VisitorListRequest setCount(int value) {
        hasCount = true;
        this.count = value;
        return this;
    }

    public VisitorListRequest setTimestamp(long value) {
        hasTimestamp = true;
        this.timestamp = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Count is written before timestamp, matching field order; getSerializedSize sums the same
        // two parts under the same conditions.
        if (hasCount) {
            output.writeInt32(1, count);
        }
        if (hasTimestamp) {
            output.writeInt64(2, timestamp);
        }
    }

    @Override
    public int getCachedSize() {
        // Setters leave memoizedSize untouched, so a size cached before a setter call is returned
        // unchanged here until getSerializedSize runs again.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasCount) {
            size += CodedOutput.computeInt32Size(1, count);
        }
        if (hasTimestamp) {
            size += CodedOutput.computeInt64Size(2, timestamp);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public VisitorListRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                count = input.readInt32();
                hasCount = true;
                break;
            }
            // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), read as an int64.
            case 16: {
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
