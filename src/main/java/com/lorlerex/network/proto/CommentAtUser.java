/*
 * Message holding a uin, a name string and a status, each optional and written only when its
 * has-flag is set. Setters chain and set the flag. status has a setter but no getter, so outside
 * parsing it can only be written. mergeFrom reads tags 8, 18 and 24 back into the same fields, and
 * getCachedSize reuses the first computed size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A user mentioned in a moment comment.
 */
public final class CommentAtUser extends ProtoMessage {
    private boolean hasUin;
    private int uin = 0;
    private boolean hasName;
    /**
     * Unlike the MsgBodyBytes fields in the other messages, name is a String and is written with
     * writeString.
     */
    private String name = "";
    private boolean hasStatus;
    private int status = 0;
    private int memoizedSize = -1;

    public int getUin() {
        return uin;
    }

    public CommentAtUser setUin(int value) {
        hasUin = true;
        this.uin = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CommentAtUser setName(String value) {
        hasName = true;
        this.name = value;
        return this;
    }

    public CommentAtUser setStatus(int value) {
        hasStatus = true;
        this.status = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasUin) {
            output.writeInt32(1, uin);
        }
        if (hasName) {
            output.writeString(2, name);
        }
        if (hasStatus) {
            output.writeInt32(3, status);
        }
    }

    @Override
    public int getCachedSize() {
        // The size is computed only while memoizedSize is still -1.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasUin) {
            size += CodedOutput.computeInt32Size(1, uin);
        }
        if (hasName) {
            size += CodedOutput.computeStringSize(2, name);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(3, status);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public CommentAtUser mergeFrom(CodedInput input) {
        for (;;) {
            // Tag 24 = field 3 × 8 + varint type 0, matching writeInt32(3, status); tag 18 is
            // field 2, length-delimited.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                uin = input.readInt32();
                hasUin = true;
                break;
            }
            case 18: {
                name = input.readString();
                hasName = true;
                break;
            }
            case 24: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            default:
                // Other tags go to parseUnknownField, and a false return ends parsing with the
                // fields already set.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
