/*
 * Wraps a single SendGiftRequest as field 1 so it can travel as a message of its own; setRequest
 * marks it present, and writeTo and getSerializedSize encode nothing else.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Sync body of a sent gift (cmd 60).
 */
public final class GiftWrapper extends ProtoMessage {
    private boolean hasRequest;
    private SendGiftRequest request = null;
    private int memoizedSize = -1;

    /**
     * Once called, the request is encoded even when it is empty, costing its nested size plus one
     * tag byte and a length varint.
     */
    public GiftWrapper setRequest(SendGiftRequest value) {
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

    /**
     * memoizedSize is written only by getSerializedSize, so the value returned here reflects the
     * request as of that call.
     */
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
            size += CodedOutput.computeMessageSize(1, request);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tag 10 is field 1 length-delimited; a second occurrence replaces the first request with a
     * newly parsed one.
     */
    @Override
    public GiftWrapper mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                SendGiftRequest message = new SendGiftRequest();
                input.readMessage(message);
                request = message;
                hasRequest = true;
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
