/*
 * Builds an outgoing protobuf message from a nested TokenInfo (field 1) and two int32 values, type
 * and flag (fields 2 and 3). Callers chain the setters, each of which raises its has-flag, and
 * then serialize; only flagged fields are written, in field order. mergeFrom reads the same layout
 * back, handing unknown tags to parseUnknownField.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A friend action on a user.
 */
public final class TokenRequest extends ProtoMessage {
    private boolean hasToken;
    private TokenInfo token = null;
    private boolean hasType;
    private int type = 0;
    private boolean hasFlag;
    private int flag = 0;
    private int memoizedSize = -1;

    public TokenRequest setToken(TokenInfo value) {
        hasToken = true;
        this.token = value;
        return this;
    }

    public TokenRequest setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public TokenRequest setFlag(int value) {
        hasFlag = true;
        this.flag = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasToken) {
            output.writeMessage(1, token);
        }
        if (hasType) {
            output.writeInt32(2, type);
        }
        if (hasFlag) {
            output.writeInt32(3, flag);
        }
    }

    @Override
    public int getCachedSize() {
        // The cache is filled only by getSerializedSize and is never cleared by the setters, so
        // compute the size after the last setter call.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasToken) {
            size += CodedOutput.computeMessageSize(1, token);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(2, type);
        }
        if (hasFlag) {
            size += CodedOutput.computeInt32Size(3, flag);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public TokenRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 with wire type 2: the TokenInfo bytes are read into a new instance
            // that replaces the current token.
            case 10: {
                TokenInfo message = new TokenInfo();
                input.readMessage(message);
                token = message;
                hasToken = true;
                break;
            }
            // Tags 16 and 24 are fields 2 and 3 with wire type 0, read as int32 varints.
            case 16: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 24: {
                flag = input.readInt32();
                hasFlag = true;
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
