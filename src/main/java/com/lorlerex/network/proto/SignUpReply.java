/*
 * Reads and writes one optional int32 field 1 holding a result code; hasResultCode records whether
 * mergeFrom saw it, and writeTo and getSerializedSize include the field only then.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Email check reply (cmd 71).
 */
public final class SignUpReply extends ProtoMessage {
    private boolean hasResultCode;
    private int resultCode = 0;
    private int memoizedSize = -1;

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasResultCode) {
            output.writeInt32(1, resultCode);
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
        // Example: a result code of 1 costs 1 tag byte plus 1 varint byte, 2 in all, while 300
        // needs 2 varint bytes, 3 in all.
        if (hasResultCode) {
            size += CodedOutput.computeInt32Size(1, resultCode);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SignUpReply mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
            case 8: {
                resultCode = input.readInt32();
                hasResultCode = true;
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
