/*
 * Holds an int32 type (field 1) and a nested StatusUpdate (field 2), which callers can set or
 * mergeFrom can fill. Setters and mergeFrom both mark fields present, and writeTo and
 * getSerializedSize emit only present fields. getSerializedSize stores the total that
 * getCachedSize reads back.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Payload of a push notification.
 */
public final class PushPayload extends ProtoMessage {
    private boolean hasType;
    private int type = 0;
    private boolean hasStatusUpdate;
    private StatusUpdate statusUpdate = null;
    private int memoizedSize = -1;

    public int getType() {
        return type;
    }

    public PushPayload setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public StatusUpdate getStatusUpdate() {
        return statusUpdate;
    }

    /**
     * Sets the flag so that writeTo emits field 2. The cached size isn't cleared, so
     * getSerializedSize must run again before getCachedSize reflects the change.
     */
    public PushPayload setStatusUpdate(StatusUpdate value) {
        hasStatusUpdate = true;
        this.statusUpdate = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasStatusUpdate) {
            output.writeMessage(2, statusUpdate);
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
        if (hasType) {
            size += CodedOutput.computeInt32Size(1, type);
        }
        if (hasStatusUpdate) {
            size += CodedOutput.computeMessageSize(2, statusUpdate);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public PushPayload mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 8 is field 1 as a varint, and a later tag 8 overwrites type.
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            // Tag 18 is field 2 length-delimited, (2 << 3) | 2. Each occurrence builds a new
            // StatusUpdate that replaces any earlier one.
            case 18: {
                StatusUpdate message = new StatusUpdate();
                input.readMessage(message);
                statusUpdate = message;
                hasStatusUpdate = true;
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
