/*
 * Carries two 64-bit values, a message id as field 1 and a send time as field 2, exposed through
 * getters. The class has no setters, so an instance has fields to write only after mergeFrom has
 * read them. A new instance writes nothing and has size 0.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Entry of ItemRequest: a sent chat message's id and time (milliseconds, as rows keep it).
 */
public final class ItemInfo2 extends ProtoMessage {
    private boolean hasMessageId;
    private long messageId = 0L;
    private boolean hasSendTime;
    private long sendTime = 0L;
    /**
     * Stays -1 until getCachedSize or getSerializedSize stores the computed size.
     */
    private int memoizedSize = -1;

    public long getMessageId() {
        return messageId;
    }

    public long getSendTime() {
        return sendTime;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Both fields use writeInt64, so the full long range of an id or millisecond time is
        // carried without truncation.
        if (hasMessageId) {
            output.writeInt64(1, messageId);
        }
        if (hasSendTime) {
            output.writeInt64(2, sendTime);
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
        if (hasMessageId) {
            size += CodedOutput.computeInt64Size(1, messageId);
        }
        if (hasSendTime) {
            size += CodedOutput.computeInt64Size(2, sendTime);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ItemInfo2 mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tags 8 and 16 are fields 1 and 2 with varint type 0, read back with readInt64 to
            // match the int64 writes.
            case 8: {
                messageId = input.readInt64();
                hasMessageId = true;
                break;
            }
            case 16: {
                sendTime = input.readInt64();
                hasSendTime = true;
                break;
            }
            // Other tags go to parseUnknownField, and parsing stops when it returns false.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
