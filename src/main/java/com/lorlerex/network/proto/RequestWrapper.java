/*
 * Wraps a single optional TokenRequest as nested message field 1. setRequest and mergeFrom raise
 * the flag, and writeTo and getSerializedSize include the field only when it is raised.
 * getCachedSize reuses the size last stored by getSerializedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Sync body of a friend action (cmd 21).
 */
public final class RequestWrapper extends ProtoMessage {
    private boolean hasRequest;
    /**
     * Stays null until setRequest or mergeFrom supplies a value; nothing is written while the flag
     * is clear.
     */
    private TokenRequest request = null;
    private int memoizedSize = -1;

    public RequestWrapper setRequest(TokenRequest value) {
        hasRequest = true;
        this.request = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasRequest) {
            output.writeMessage(1, request);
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
        if (hasRequest) {
            // The cost is a tag byte, a length varint and the nested size: a 10-byte TokenRequest
            // adds 1 + 1 + 10 = 12.
            size += CodedOutput.computeMessageSize(1, request);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public RequestWrapper mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                // Tag 10 is field 1, length-delimited; a fresh TokenRequest replaces any earlier
                // one, so a duplicate keeps only the last.
                TokenRequest message = new TokenRequest();
                input.readMessage(message);
                request = message;
                hasRequest = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    // When parseUnknownField returns false, reading stops with what has been read.
                    return this;
                }
            }
        }
    }
}
