/*
 * Holds a vote option's int32 id, index and count (fields 1, 2 and 4) and its text string (field
 * 3), built through chained setters or decoded by mergeFrom. Both paths set a presence flag per
 * field. writeTo and getSerializedSize emit only flagged fields in field-number order, and
 * getSerializedSize stores its total for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A topic's vote option.
 */
public final class ReplyStatus extends ProtoMessage {
    private boolean hasId;
    private int id = 0;
    private boolean hasIndex;
    private int index = 0;
    private boolean hasText;
    private String text = "";
    private boolean hasCount;
    private int count = 0;
    private int memoizedSize = -1;

    public int getId() {
        return id;
    }

    /**
     * Each setter returns this for chaining, for example new ReplyStatus().setId(3).setText(s). It
     * also marks its field present, so even a zero is written.
     */
    public ReplyStatus setId(int value) {
        hasId = true;
        this.id = value;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ReplyStatus setIndex(int value) {
        hasIndex = true;
        this.index = value;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * The cached size is not cleared here, so call getSerializedSize after the last setter before
     * relying on getCachedSize.
     */
    public ReplyStatus setText(String value) {
        hasText = true;
        this.text = value;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ReplyStatus setCount(int value) {
        hasCount = true;
        this.count = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasId) {
            output.writeInt32(1, id);
        }
        if (hasIndex) {
            output.writeInt32(2, index);
        }
        if (hasText) {
            output.writeString(3, text);
        }
        if (hasCount) {
            output.writeInt32(4, count);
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
        if (hasId) {
            size += CodedOutput.computeInt32Size(1, id);
        }
        if (hasIndex) {
            size += CodedOutput.computeInt32Size(2, index);
        }
        if (hasText) {
            size += CodedOutput.computeStringSize(3, text);
        }
        if (hasCount) {
            size += CodedOutput.computeInt32Size(4, count);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tags 8, 16 and 32 are varint fields 1, 2 and 4, and 26 is field 3 length-delimited, (3 << 3)
     * | 2. A field seen twice keeps its last value.
     */
    @Override
    public ReplyStatus mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                id = input.readInt32();
                hasId = true;
                break;
            }
            case 16: {
                index = input.readInt32();
                hasIndex = true;
                break;
            }
            case 26: {
                text = input.readString();
                hasText = true;
                break;
            }
            case 32: {
                count = input.readInt32();
                hasCount = true;
                break;
            }
            // Unknown tags are passed to parseUnknownField. A false result stops parsing and
            // returns the option as read so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
