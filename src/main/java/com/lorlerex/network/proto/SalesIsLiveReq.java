/*
 * Carries one optional int32 type as field 1. setType and mergeFrom raise the flag, and writeTo
 * and getSerializedSize include the field only when it is raised. getCachedSize reuses the stored
 * size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Create trade request (cmd 47).
 */
public final class SalesIsLiveReq extends ProtoMessage {
    private boolean hasType;
    /**
     * Written only when hasType is set, so a type left at its default is not sent unless setType
     * was called.
     */
    private int type = 0;
    private int memoizedSize = -1;

    public SalesIsLiveReq setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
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
        if (hasType) {
            // type 1 costs a 1-byte tag plus a 1-byte varint, which is 2; a negative type costs 1
            // + 10 = 11.
            size += CodedOutput.computeInt32Size(1, type);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SalesIsLiveReq mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 8 is field 1 as a varint; any later occurrence overwrites the earlier value.
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    // When parseUnknownField returns false, parsing ends with type as read so far.
                    return this;
                }
            }
        }
    }
}
