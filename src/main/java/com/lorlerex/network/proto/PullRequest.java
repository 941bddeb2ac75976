/*
 * Builds a request carrying two optional int32 values, version as field 1 and type as field 2, and
 * encodes or decodes them. The setters record presence flags that writeTo and getSerializedSize
 * check, so only fields that were set reach the wire. mergeFrom sets the same flags when it reads
 * a field.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Topic list pull (cmd 65).
 */
public final class PullRequest extends ProtoMessage {
    private boolean hasVersion;
    private int version = 0;
    private boolean hasType;
    private int type = 0;
    private int memoizedSize = -1;

    /**
     * Marks version present even when value is 0, so an explicit zero is still written, unlike a
     * field that was never set.
     */
    public PullRequest setVersion(int value) {
        hasVersion = true;
        this.version = value;
        return this;
    }

    public PullRequest setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasVersion) {
            output.writeInt32(1, version);
        }
        if (hasType) {
            output.writeInt32(2, type);
        }
    }

    /**
     * Computes the size only while memoizedSize is negative. Setters don't clear it, so call
     * getSerializedSize after the last setter if the cached value must match what writeTo emits.
     */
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
        if (hasVersion) {
            size += CodedOutput.computeInt32Size(1, version);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(2, type);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public PullRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tags are (field << 3) | wire type: 8 is field 1 and 16 is field 2, both varints. A
            // repeated tag overwrites the earlier value.
            case 8: {
                version = input.readInt32();
                hasVersion = true;
                break;
            }
            case 16: {
                type = input.readInt32();
                hasType = true;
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
