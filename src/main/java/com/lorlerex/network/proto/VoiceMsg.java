/*
 * Holds a voice message's text and count. It writes only the fields that were set, in protobuf
 * wire format, and reads them back from a coded stream. A has-flag per field decides whether
 * writeTo and getSerializedSize include it, and getSerializedSize caches the total that
 * getCachedSize returns.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A chat voice message.
 */
public final class VoiceMsg extends ProtoMessage {
    private boolean hasText;
    private String text = "";
    private boolean hasCount;
    private int count = 0;
    /**
     * -1 means no size has been computed yet; getCachedSize computes it on first use.
     */
    private int memoizedSize = -1;

    public VoiceMsg setText(String value) {
        hasText = true;
        this.text = value;
        return this;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasText) {
            output.writeString(1, text);
        }
        if (hasCount) {
            output.writeInt32(2, count);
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
        if (hasText) {
            size += CodedOutput.computeStringSize(1, text);
        }
        if (hasCount) {
            size += CodedOutput.computeInt32Size(2, count);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public VoiceMsg mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            // Tag 0 marks the end of input.
            case 0:
                return this;
            // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. Tag 16 below is
            // field 2 as a varint, (2 << 3) | 0.
            case 10: {
                text = input.readString();
                hasText = true;
                break;
            }
            case 16: {
                count = input.readInt32();
                hasCount = true;
                break;
            }
            default:
                // Any other tag is passed on. When parseUnknownField returns false, reading stops
                // and the fields read so far are kept.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static VoiceMsg parseFrom(byte[] data) {
        return (VoiceMsg) new VoiceMsg().mergeFrom(data);
    }
}
