/*
 * Builds the server list request. Callers chain setType and setExtra, then writeTo encodes only
 * the fields that were set, in field order, while getSerializedSize gives the matching byte count
 * and caches it for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Server list request (cmd 2).
 */
public final class GetSvrListReq extends ProtoMessage {
    private boolean hasType;
    /**
     * Read only by the encoding methods; there are no getters, so values taken in by mergeFrom
     * show up only in re-encoded output.
     */
    private int type = 0;
    private boolean hasExtra;
    private String extra = "";
    private int memoizedSize = -1;

    public GetSvrListReq setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    /**
     * extra defaults to the empty string and adds nothing while unset, whereas setExtra("") marks
     * it present and writes tag 18 with a zero length, two bytes.
     */
    public GetSvrListReq setExtra(String value) {
        hasExtra = true;
        this.extra = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasExtra) {
            output.writeString(2, extra);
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
        if (hasExtra) {
            size += CodedOutput.computeStringSize(2, extra);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Accepts the fields in any order and overwrites on repeats; unknown fields go to
     * parseUnknownField, and a false result stops parsing with what has been read.
     */
    @Override
    public GetSvrListReq mergeFrom(CodedInput input) {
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
            case 18: {
                extra = input.readString();
                hasExtra = true;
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
