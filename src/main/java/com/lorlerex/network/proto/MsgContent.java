/*
 * Wraps a sent chat message's body as a single optional bytes field, number 1, which is written,
 * sized and parsed only when its has-flag is set. setBody or mergeFrom raises the flag, and
 * getSerializedSize caches its total for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Content of a sent chat message.
 */
public final class MsgContent extends ProtoMessage {
    private boolean hasBody;
    private MsgBodyBytes body = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;

    public MsgBodyBytes getBody() {
        return body;
    }

    public MsgContent setBody(MsgBodyBytes value) {
        hasBody = true;
        this.body = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasBody) {
            output.writeBytes(1, body);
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
        if (hasBody) {
            size += CodedOutput.computeBytesSize(1, body);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MsgContent mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // 1*8+2 = 10, which is field 1 with the length-delimited wire type used for bytes.
            case 10: {
                body = input.readBytes();
                hasBody = true;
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
