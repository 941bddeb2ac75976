/*
 * Carries an id string, a text string and an int32 count as protobuf fields 1, 2 and 3, each with
 * a has-flag that decides whether writeTo and getSerializedSize include it. Only text can be set
 * from outside; id and count arrive through mergeFrom, which reads tags until the input ends or
 * parseUnknownField returns false. parseFrom wraps the inherited byte-array mergeFrom on a fresh
 * instance.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A chat text message.
 */
public final class TextMsg extends ProtoMessage {
    /**
     * Presence is decided by the has-flags, not the values: a field holding its default value is
     * still written once its flag is set.
     */
    private boolean hasId;
    private String id = "";
    private boolean hasText;
    private String text = "";
    private boolean hasCount;
    private int count = 0;
    private int memoizedSize = -1;

    public String getId() {
        return id;
    }

    public TextMsg setText(String value) {
        hasText = true;
        this.text = value;
        return this;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasId) {
            output.writeString(1, id);
        }
        if (hasText) {
            output.writeString(2, text);
        }
        if (hasCount) {
            output.writeInt32(3, count);
        }
    }

    @Override
    public int getCachedSize() {
        // getSerializedSize stores its result in memoizedSize as a side effect, so its return
        // value can be ignored here. setText does not clear the cache, so a size cached before
        // setText stays until getSerializedSize runs again.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasId) {
            size += CodedOutput.computeStringSize(1, id);
        }
        if (hasText) {
            size += CodedOutput.computeStringSize(2, text);
        }
        if (hasCount) {
            size += CodedOutput.computeInt32Size(3, count);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public TextMsg mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                id = input.readString();
                hasId = true;
                break;
            }
            case 18: {
                text = input.readString();
                hasText = true;
                break;
            }
            case 24: {
                count = input.readInt32();
                hasCount = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static TextMsg parseFrom(byte[] data) {
        return (TextMsg) new TextMsg().mergeFrom(data);
    }
}
