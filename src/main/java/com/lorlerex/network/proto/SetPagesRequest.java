/*
 * Builds a request with three optional fields, an int32 kind, a string name and a byte body, each
 * set through a chained setter that also raises its has-flag. writeTo and getSerializedSize emit
 * only the flagged fields, in field order 1, 2, 3, so setKind(0) still puts field 1 on the wire
 * while an untouched kind adds nothing. mergeFrom and parseFrom read the same layout back.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Topic post request (cmd 63).
 */
public final class SetPagesRequest extends ProtoMessage {
    private boolean hasKind;
    private int kind = 0;
    private boolean hasName;
    private String name = "";
    private boolean hasData;
    private MsgBodyBytes data = MsgBodyBytes.EMPTY;
    /**
     * getCachedSize returns this stored total once it is non-negative, without looking at fields
     * set since the last getSerializedSize call.
     */
    private int memoizedSize = -1;

    public SetPagesRequest setKind(int value) {
        hasKind = true;
        this.kind = value;
        return this;
    }

    public SetPagesRequest setName(String value) {
        hasName = true;
        this.name = value;
        return this;
    }

    public SetPagesRequest setData(MsgBodyBytes value) {
        hasData = true;
        this.data = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasKind) {
            output.writeInt32(1, kind);
        }
        if (hasName) {
            output.writeString(2, name);
        }
        if (hasData) {
            output.writeBytes(3, data);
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
        if (hasKind) {
            size += CodedOutput.computeInt32Size(1, kind);
        }
        if (hasName) {
            size += CodedOutput.computeStringSize(2, name);
        }
        // Example: a 3-byte body costs 1 tag byte, 1 length byte and the 3 data bytes, 5 in all.
        if (hasData) {
            size += CodedOutput.computeBytesSize(3, data);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SetPagesRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                kind = input.readInt32();
                hasKind = true;
                break;
            }
            // Tags 18 and 26 are fields 2 and 3 with the length-delimited wire type (2 << 3 | 2
            // and 3 << 3 | 2).
            case 18: {
                name = input.readString();
                hasName = true;
                break;
            }
            case 26: {
                data = input.readBytes();
                hasData = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Starts from a fresh instance and relies on the byte-array mergeFrom of ProtoMessage, casting
     * its result back.
     */
    public static SetPagesRequest parseFrom(byte[] data) {
        return (SetPagesRequest) new SetPagesRequest().mergeFrom(data);
    }
}
