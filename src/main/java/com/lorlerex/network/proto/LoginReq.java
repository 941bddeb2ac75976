/*
 * Builds the seven optional fields of a login request: two strings, a nested SessionRecord, a
 * 64-bit timestamp, an int and two raw byte fields. Callers chain setters, each of which raises a
 * presence flag. writeTo then emits only the flagged fields, in order 1 to 7, and
 * getSerializedSize sums the same fields. mergeFrom is the inverse: it sets the same flags, so a
 * parsed request re-encodes exactly the fields it held.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Login request (cmd 10).
 */
public final class LoginReq extends ProtoMessage {
    /**
     * Presence flags decide what is sent. A value left at its default is omitted unless its setter
     * was called.
     */
    private boolean hasAccount;
    private String account = "";
    private boolean hasName;
    private String name = "";
    private boolean hasSession;
    private SessionRecord session = null;
    private boolean hasTimestamp;
    /**
     * Held as a long and encoded with writeInt64, so values beyond the int range are carried
     * whole.
     */
    private long timestamp = 0L;
    private boolean hasForceLogin;
    private int forceLogin = 0;
    private boolean hasAuthId;
    /**
     * Both byte fields start as MsgBodyBytes.EMPTY. That default is sent only after a setter or a
     * read raises the flag.
     */
    private MsgBodyBytes authId = MsgBodyBytes.EMPTY;
    private boolean hasPassword;
    private MsgBodyBytes password = MsgBodyBytes.EMPTY;
    /**
     * -1 until getSerializedSize stores a size.
     */
    private int memoizedSize = -1;

    public LoginReq setAccount(String value) {
        hasAccount = true;
        this.account = value;
        return this;
    }

    public LoginReq setName(String value) {
        hasName = true;
        this.name = value;
        return this;
    }

    /**
     * The record is stored by reference, not copied.
     */
    public LoginReq setSession(SessionRecord value) {
        hasSession = true;
        this.session = value;
        return this;
    }

    public LoginReq setTimestamp(long value) {
        hasTimestamp = true;
        this.timestamp = value;
        return this;
    }

    public LoginReq setForceLogin(int value) {
        hasForceLogin = true;
        this.forceLogin = value;
        return this;
    }

    public LoginReq setAuthId(MsgBodyBytes value) {
        hasAuthId = true;
        this.authId = value;
        return this;
    }

    public LoginReq setPassword(MsgBodyBytes value) {
        hasPassword = true;
        this.password = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasAccount) {
            output.writeString(1, account);
        }
        if (hasName) {
            output.writeString(2, name);
        }
        if (hasSession) {
            output.writeMessage(3, session);
        }
        if (hasTimestamp) {
            output.writeInt64(4, timestamp);
        }
        if (hasForceLogin) {
            output.writeInt32(5, forceLogin);
        }
        if (hasAuthId) {
            output.writeBytes(6, authId);
        }
        if (hasPassword) {
            output.writeBytes(7, password);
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
        // Must add up the same fields, field numbers and encoders that writeTo writes.
        int size = 0;
        if (hasAccount) {
            size += CodedOutput.computeStringSize(1, account);
        }
        if (hasName) {
            size += CodedOutput.computeStringSize(2, name);
        }
        if (hasSession) {
            size += CodedOutput.computeMessageSize(3, session);
        }
        if (hasTimestamp) {
            size += CodedOutput.computeInt64Size(4, timestamp);
        }
        if (hasForceLogin) {
            size += CodedOutput.computeInt32Size(5, forceLogin);
        }
        if (hasAuthId) {
            size += CodedOutput.computeBytesSize(6, authId);
        }
        if (hasPassword) {
            size += CodedOutput.computeBytesSize(7, password);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public LoginReq mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            // readTag gives 0 at the end of the input, which ends the loop.
            case 0:
                return this;
            // Tags are number*8+type. 10 and 18 are fields 1 and 2 with length-delimited type 2.
            case 10: {
                account = input.readString();
                hasAccount = true;
                break;
            }
            case 18: {
                name = input.readString();
                hasName = true;
                break;
            }
            // 26 is field 3 (24+2). The record is parsed into a new SessionRecord that replaces
            // any earlier one.
            case 26: {
                SessionRecord message = new SessionRecord();
                input.readMessage(message);
                session = message;
                hasSession = true;
                break;
            }
            // 32 is field 4 as a varint, read with readInt64 to match writeInt64.
            case 32: {
                timestamp = input.readInt64();
                hasTimestamp = true;
                break;
            }
            case 40: {
                forceLogin = input.readInt32();
                hasForceLogin = true;
                break;
            }
            // 50 and 58 are fields 6 and 7 (48 and 56) with type 2, read as raw bytes.
            case 50: {
                authId = input.readBytes();
                hasAuthId = true;
                break;
            }
            case 58: {
                password = input.readBytes();
                hasPassword = true;
                break;
            }
            // Other tags go to parseUnknownField, and parsing stops when it returns false.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
