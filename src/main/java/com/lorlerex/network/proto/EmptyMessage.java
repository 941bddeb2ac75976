/*
 * Defines a message with no fields: writeTo emits nothing, getSerializedSize is always 0, and
 * readFrom hands every tag to parseUnknownField until it reads tag 0 or gets a false result.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

public final class EmptyMessage extends ProtoMessage {
    /**
     * Stays -1 only until the first size call; from then on it holds 0, since there is nothing to
     * count.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    @Override
    public void writeTo(CodedOutput _out) {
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
        memoizedSize = size;
        return size;
    }

    public EmptyMessage readFrom(CodedInput _in) {
        // Tag 0 ends the input; every other field goes to parseUnknownField.
        for (;;) {
            int tag = _in.readTag();
            switch (tag) {
            case 0:
                return this;
            default: {
                if (!parseUnknownField(_in, tag)) {
                    return this;
                }
                break;
            }
            }
        }
    }
}
