package com.lorlerex.network.proto;

import com.libs.proto.codec.ProtoMessage;
import com.libs.proto.codec.ProtoReader;
import com.libs.proto.codec.ProtoWriter;

/**
 * Has no fields: writeTo emits nothing and the size is always 0.
 */
public final class EmptyMessage extends ProtoMessage {
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(ProtoReader _in) {
        return readFrom(_in);
    }

    @Override
    public void writeTo(ProtoWriter _out) {
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSize < 0) {
            computeSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        memoizedSize = size;
        return size;
    }

    public EmptyMessage readFrom(ProtoReader _in) {
        // Tag 0 ends the input; every other field goes to parseUnknownField.
        for (;;) {
            int tag = _in.readTag();
            switch (tag) {
            case 0:
                return this;
            default: {
                // A false result from parseUnknownField stops reading and returns this message.
                if (!parseUnknownField(_in, tag)) {
                    return this;
                }
                break;
            }
            }
        }
    }
}
