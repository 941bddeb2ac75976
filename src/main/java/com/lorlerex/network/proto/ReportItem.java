/*
 * Pairs an int32 type (field 1) with an opaque byte payload (field 2), and each value is written
 * only when its has-flag is set. Setters and mergeFrom raise the flags. getSerializedSize mirrors
 * writeTo and stores its result for getCachedSize. The body is never decoded here; it travels as
 * raw bytes.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One report entry.
 */
public final class ReportItem extends ProtoMessage {
    private boolean hasType;
    private int type = 0;
    private boolean hasBody;
    /**
     * Defaults to MsgBodyBytes.EMPTY, so getBody returns a non-null value even before any body is
     * set or read.
     */
    private MsgBodyBytes body = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;

    public ReportItem setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public MsgBodyBytes getBody() {
        return body;
    }

    public ReportItem setBody(MsgBodyBytes value) {
        hasBody = true;
        this.body = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            // Encoded as an int32 varint: type 3 takes a 1-byte tag plus 1 byte, which is 2, while
            // a negative value takes 10 bytes after the tag under the int32 wire rule.
            output.writeInt32(1, type);
        }
        if (hasBody) {
            output.writeBytes(2, body);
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
        if (hasBody) {
            size += CodedOutput.computeBytesSize(2, body);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ReportItem mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited bytes.
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 18: {
                body = input.readBytes();
                hasBody = true;
                break;
            }
            default:
                // When parseUnknownField returns false, parsing ends with the fields read so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
