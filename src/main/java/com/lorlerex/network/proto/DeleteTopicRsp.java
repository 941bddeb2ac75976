/*
 * Fieldless message: writeTo emits nothing, its size is always 0, and mergeFrom reads the input
 * only to skip it.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Reply to a topic delete (cmd 63); no fields are read.
 */
public final class DeleteTopicRsp extends ProtoMessage {
    private int memoizedSize = -1;

    @Override
    public void writeTo(CodedOutput output) throws IOException {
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
        // Caches 0 so that getCachedSize returns it without recomputing.
        memoizedSize = size;
        return size;
    }

    @Override
    public DeleteTopicRsp mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            default:
                // Every nonzero tag goes to parseUnknownField; either a false return or tag 0 ends
                // the loop.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
