/*
 * Holds a frame body with two optional fields: a nested ResponseInfo head at field 1 and raw
 * content bytes at field 2. Setters or mergeFrom fill each field and raise its has-flag.
 * getSerializedSize sums only the flagged fields and caches the total. writeTo emits only flagged
 * fields, in field order, and parseFrom is the entry point for a received byte array.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * The frame body: the head and the (possibly encrypted) content bytes.
 */
public final class Message2 extends ProtoMessage {
    private boolean hasHead;
    private ResponseInfo head = null;
    private boolean hasContent;
    private MsgBodyBytes content = MsgBodyBytes.EMPTY;
    /**
     * -1 means no size has been computed yet. Every getSerializedSize call overwrites it, and the
     * setters do not reset it, so getCachedSize returns the total from the most recent computation
     * even if a field changed after it.
     */
    private int memoizedSize = -1;

    public ResponseInfo getHead() {
        return head;
    }

    public Message2 setHead(ResponseInfo value) {
        hasHead = true;
        this.head = value;
        return this;
    }

    public MsgBodyBytes getContent() {
        return content;
    }

    public Message2 setContent(MsgBodyBytes value) {
        hasContent = true;
        this.content = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasHead) {
            output.writeMessage(1, head);
        }
        if (hasContent) {
            output.writeBytes(2, content);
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
        if (hasHead) {
            size += CodedOutput.computeMessageSize(1, head);
        }
        if (hasContent) {
            size += CodedOutput.computeBytesSize(2, content);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Message2 mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). A repeated head record builds a
            // fresh ResponseInfo that replaces the earlier one instead of merging into it.
            case 10: {
                ResponseInfo message = new ResponseInfo();
                input.readMessage(message);
                head = message;
                hasHead = true;
                break;
            }
            case 18: {
                content = input.readBytes();
                hasContent = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static Message2 parseFrom(byte[] data) {
        return (Message2) new Message2().mergeFrom(data);
    }
}
