/*
 * Holds seven optional fields: int32 values for fields 1–3, 6 and 7, a nested TokenInfo as field 4
 * and raw bytes as field 5. Each has a has-flag. Setters exist for most fields, but errorCode and
 * extInfo can only be filled by mergeFrom. writeTo and getSerializedSize emit flagged fields in
 * ascending number, and getSerializedSize stores its total for getCachedSize. Getters return the
 * stored value or its default and do not show whether the field was present.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Packet head: command, echoed packet id, error code, the user's token, extra bytes, transType and the plain length of the body.
 */
public final class ResponseInfo extends ProtoMessage {
    private boolean hasCmd;
    private int cmd = 0;
    private boolean hasPacketId;
    private int packetId = 0;
    /**
     * No setter raises this flag, so field 3 is written only when it was parsed first.
     */
    private boolean hasErrorCode;
    private int errorCode = 0;
    private boolean hasToken;
    /**
     * Stays null until setToken or mergeFrom supplies a value, and getToken returns null then.
     */
    private TokenInfo token = null;
    /**
     * No setter exists for extInfo, so field 5 goes out only if mergeFrom read it; until then
     * getExtInfo returns MsgBodyBytes.EMPTY.
     */
    private boolean hasExtInfo;
    private MsgBodyBytes extInfo = MsgBodyBytes.EMPTY;
    private boolean hasTransType;
    private int transType = 0;
    private boolean hasContentLength;
    private int contentLength = 0;
    private int memoizedSize = -1;

    public int getCmd() {
        return cmd;
    }

    public ResponseInfo setCmd(int value) {
        hasCmd = true;
        this.cmd = value;
        return this;
    }

    public int getPacketId() {
        return packetId;
    }

    public ResponseInfo setPacketId(int value) {
        hasPacketId = true;
        this.packetId = value;
        return this;
    }

    public int getErrorCode() {
        // Returns 0 both when the field was absent and when it was sent as 0.
        return errorCode;
    }

    public TokenInfo getToken() {
        return token;
    }

    public ResponseInfo setToken(TokenInfo value) {
        hasToken = true;
        this.token = value;
        return this;
    }

    public MsgBodyBytes getExtInfo() {
        return extInfo;
    }

    public int getTransType() {
        return transType;
    }

    public ResponseInfo setTransType(int value) {
        hasTransType = true;
        this.transType = value;
        return this;
    }

    public int getContentLength() {
        return contentLength;
    }

    public ResponseInfo setContentLength(int value) {
        hasContentLength = true;
        this.contentLength = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // The write order follows the field numbers 1 to 7, and getSerializedSize checks the same
        // flags so the two stay in step.
        if (hasCmd) {
            output.writeInt32(1, cmd);
        }
        if (hasPacketId) {
            output.writeInt32(2, packetId);
        }
        if (hasErrorCode) {
            output.writeInt32(3, errorCode);
        }
        if (hasToken) {
            output.writeMessage(4, token);
        }
        if (hasExtInfo) {
            output.writeBytes(5, extInfo);
        }
        if (hasTransType) {
            output.writeInt32(6, transType);
        }
        if (hasContentLength) {
            output.writeInt32(7, contentLength);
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
        if (hasCmd) {
            size += CodedOutput.computeInt32Size(1, cmd);
        }
        if (hasPacketId) {
            size += CodedOutput.computeInt32Size(2, packetId);
        }
        if (hasErrorCode) {
            size += CodedOutput.computeInt32Size(3, errorCode);
        }
        if (hasToken) {
            size += CodedOutput.computeMessageSize(4, token);
        }
        if (hasExtInfo) {
            size += CodedOutput.computeBytesSize(5, extInfo);
        }
        if (hasTransType) {
            size += CodedOutput.computeInt32Size(6, transType);
        }
        if (hasContentLength) {
            // An int32 varint uses seven bits per byte: contentLength 300 needs 2 bytes, plus a
            // 1-byte tag, for 3 in total.
            size += CodedOutput.computeInt32Size(7, contentLength);
        }
        // Kept for getCachedSize; setters after this call leave it unchanged, so getSerializedSize
        // must run again to get a current value.
        memoizedSize = size;
        return size;
    }

    @Override
    public ResponseInfo mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            // Tags 8, 16, 24, 48 and 56 are varint fields 1, 2, 3, 6 and 7; 34 is message field 4
            // and 42 is bytes field 5, all by field<<3|wiretype.
            switch (tag) {
            case 0:
                return this;
            case 8: {
                cmd = input.readInt32();
                hasCmd = true;
                break;
            }
            case 16: {
                packetId = input.readInt32();
                hasPacketId = true;
                break;
            }
            case 24: {
                errorCode = input.readInt32();
                hasErrorCode = true;
                break;
            }
            case 34: {
                // A fresh TokenInfo replaces any earlier token rather than merging into it.
                TokenInfo message = new TokenInfo();
                input.readMessage(message);
                token = message;
                hasToken = true;
                break;
            }
            case 42: {
                extInfo = input.readBytes();
                hasExtInfo = true;
                break;
            }
            case 48: {
                transType = input.readInt32();
                hasTransType = true;
                break;
            }
            case 56: {
                contentLength = input.readInt32();
                hasContentLength = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    // When parseUnknownField returns false, the packet head keeps the fields read
                    // up to that point.
                    return this;
                }
            }
        }
    }
}
