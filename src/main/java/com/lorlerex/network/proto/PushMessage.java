/*
 * Decodes a message with an int32 type (field 1), a string url (field 2) and a nested StatusUpdate
 * (field 3), and can encode it back. mergeFrom reads tags until the end of input or until
 * parseUnknownField declines a tag, setting a presence flag per field. writeTo and
 * getSerializedSize emit only flagged fields, and getSerializedSize stores its result for
 * getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A moment's notice.
 */
public final class PushMessage extends ProtoMessage {
    private boolean hasType;
    private int type = 0;
    private boolean hasUrl;
    private String url = "";
    private boolean hasStatusUpdate;
    /**
     * Stays null until tag 26 is read, so getStatusUpdate returns null when the message has no
     * field 3.
     */
    private StatusUpdate statusUpdate = null;
    private int memoizedSize = -1;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public StatusUpdate getStatusUpdate() {
        return statusUpdate;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasUrl) {
            output.writeString(2, url);
        }
        if (hasStatusUpdate) {
            output.writeMessage(3, statusUpdate);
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
        if (hasUrl) {
            size += CodedOutput.computeStringSize(2, url);
        }
        if (hasStatusUpdate) {
            size += CodedOutput.computeMessageSize(3, statusUpdate);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public PushMessage mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            // Tag 18 is field 2 with wire type 2, (2 << 3) | 2 = 18.
            case 18: {
                url = input.readString();
                hasUrl = true;
                break;
            }
            // A fresh StatusUpdate is made for each occurrence, so a repeated field 3 replaces the
            // earlier one instead of merging into it.
            case 26: {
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
