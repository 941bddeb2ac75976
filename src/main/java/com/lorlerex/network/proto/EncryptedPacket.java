/*
 * Message of a 64-bit id and a nested MsgBody. It is built with chaining setters and read with
 * mergeFrom or parseFrom. Has-flags set by the setters or by parsing decide what writeTo and
 * getSerializedSize include, and getCachedSize reuses the first computed size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A chat message as stored and sent: its id and body.
 */
public final class EncryptedPacket extends ProtoMessage {
    private boolean hasId;
    /**
     * id is a long: it is written with writeInt64 and read back with readInt64 under tag 8.
     */
    private long id = 0L;
    private boolean hasBody;
    private MsgBody body = null;
    private int memoizedSize = -1;

    public long getId() {
        return id;
    }

    public EncryptedPacket setId(long value) {
        hasId = true;
        this.id = value;
        return this;
    }

    public MsgBody getBody() {
        return body;
    }

    public EncryptedPacket setBody(MsgBody value) {
        hasBody = true;
        this.body = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasId) {
            output.writeInt64(1, id);
        }
        if (hasBody) {
            output.writeMessage(2, body);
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
            size += CodedOutput.computeInt64Size(1, id);
        }
        if (hasBody) {
            size += CodedOutput.computeMessageSize(2, body);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public EncryptedPacket mergeFrom(CodedInput input) {
        for (;;) {
            // Tag 8 is field 1 as a varint; tag 18 = 2 × 8 + 2 is the length-delimited MsgBody of
            // field 2.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                id = input.readInt64();
                hasId = true;
                break;
            }
            case 18: {
                // A new MsgBody is parsed and replaces body, so a repeated field 2 keeps only the
                // last one.
                MsgBody message = new MsgBody();
                input.readMessage(message);
                body = message;
                hasBody = true;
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
     * Parses a whole byte array into a fresh instance through the inherited byte-array mergeFrom,
     * then casts the result back to EncryptedPacket.
     */
    public static EncryptedPacket parseFrom(byte[] data) {
        return (EncryptedPacket) new EncryptedPacket().mergeFrom(data);
    }
}
