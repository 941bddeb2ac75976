/*
 * Carries one optional bytes field, randomKey, at field 1. Only setRandomKey or mergeFrom fill it,
 * and with no getter it leaves the object only through writeTo.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Email check request (cmd 71) with the one-time key.
 */
public final class MomentList extends ProtoMessage {
    private boolean hasRandomKey;
    /**
     * Stays MsgBodyBytes.EMPTY until set. Because writeTo checks the has-flag, an unset key writes
     * nothing, while a key set to empty bytes writes a field-1 record of length zero.
     */
    private MsgBodyBytes randomKey = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;

    public MomentList setRandomKey(MsgBodyBytes value) {
        hasRandomKey = true;
        this.randomKey = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasRandomKey) {
            output.writeBytes(1, randomKey);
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
        if (hasRandomKey) {
            // A 16-byte key costs 1 tag byte + 1 length byte + 16 = 18.
            size += CodedOutput.computeBytesSize(1, randomKey);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentList mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                randomKey = input.readBytes();
                hasRandomKey = true;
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
