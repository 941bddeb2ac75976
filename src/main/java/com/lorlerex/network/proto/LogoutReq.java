/*
 * Carries one nested TokenInfo as field 1. setToken stores it and marks it present, and writeTo
 * and getSerializedSize emit it as a length-delimited message only when it is marked. mergeFrom
 * reads tag 10 into a fresh TokenInfo.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Logout request (cmd 29).
 */
public final class LogoutReq extends ProtoMessage {
    private boolean hasToken;
    private TokenInfo token = null;
    private int memoizedSize = -1;

    /**
     * The token is stored by reference. Nothing is sent for it until this method is called or
     * mergeFrom reads it.
     */
    public LogoutReq setToken(TokenInfo value) {
        hasToken = true;
        this.token = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasToken) {
            output.writeMessage(1, token);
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
        if (hasToken) {
            size += CodedOutput.computeMessageSize(1, token);
        }
        // The stored total is what getCachedSize returns until getSerializedSize runs again.
        memoizedSize = size;
        return size;
    }

    @Override
    public LogoutReq mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 (8) with length-delimited type 2. A repeated field 1 replaces the
            // earlier token.
            case 10: {
                TokenInfo message = new TokenInfo();
                input.readMessage(message);
                token = message;
                hasToken = true;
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
