/*
 * Carries one optional string, key, at field 1. setKey sets it, writeTo writes it only once it has
 * been set, and mergeFrom reads it back from tag 10 (1 × 8 + 2).
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Request of cmd 30.
 */
public final class MomentListRequest extends ProtoMessage {
    private boolean hasKey;
    /**
     * Only setKey and mergeFrom raise hasKey. An untouched request serialises to zero bytes, and
     * getSerializedSize returns 0.
     */
    private String key = "";
    private int memoizedSize = -1;

    public MomentListRequest setKey(String value) {
        hasKey = true;
        this.key = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasKey) {
            output.writeString(1, key);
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
        if (hasKey) {
            size += CodedOutput.computeStringSize(1, key);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentListRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                // A later field-1 record replaces an earlier key, so the last one wins.
                key = input.readString();
                hasKey = true;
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
