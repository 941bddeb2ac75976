/*
 * Protobuf-style message with seven optional fields, filled only by mergeFrom since it has no
 * setters. Each field has a has-flag that mergeFrom sets when the field is read. writeTo and
 * getSerializedSize emit only flagged fields, so a parsed Block serializes back just the fields
 * that arrived. getCachedSize reuses the size stored by the last getSerializedSize call.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One cell of the me page (BlockList).
 */
public final class Block extends ProtoMessage {
    /**
     * Has-flags, not default values, decide what is written: a field read with value 0 is still
     * emitted.
     */
    private boolean hasType;
    private int type = 0;
    private boolean hasTitle;
    private MsgBodyBytes title = MsgBodyBytes.EMPTY;
    private boolean hasIconUrl;
    private MsgBodyBytes iconUrl = MsgBodyBytes.EMPTY;
    private boolean hasVersion;
    private int version = 0;
    private boolean hasAction;
    private PushMessage action = null;
    private boolean hasOrder;
    private int order = 0;
    private boolean hasKey;
    private MsgBodyBytes key = MsgBodyBytes.EMPTY;
    /**
     * -1 marks that no size has been computed yet; getSerializedSize overwrites it on every call.
     */
    private int memoizedSize = -1;

    public int getType() {
        return type;
    }

    public MsgBodyBytes getTitle() {
        return title;
    }

    public MsgBodyBytes getIconUrl() {
        return iconUrl;
    }

    public int getVersion() {
        return version;
    }

    public PushMessage getAction() {
        return action;
    }

    public int getOrder() {
        return order;
    }

    public MsgBodyBytes getKey() {
        return key;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasTitle) {
            output.writeBytes(2, title);
        }
        if (hasIconUrl) {
            output.writeBytes(3, iconUrl);
        }
        if (hasVersion) {
            output.writeInt32(4, version);
        }
        if (hasAction) {
            output.writeMessage(5, action);
        }
        if (hasOrder) {
            output.writeInt32(6, order);
        }
        if (hasKey) {
            output.writeBytes(7, key);
        }
    }

    @Override
    public int getCachedSize() {
        // Lazy: only the first call computes the size, and later changes are seen only after
        // getSerializedSize runs again.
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
        if (hasTitle) {
            size += CodedOutput.computeBytesSize(2, title);
        }
        if (hasIconUrl) {
            size += CodedOutput.computeBytesSize(3, iconUrl);
        }
        if (hasVersion) {
            size += CodedOutput.computeInt32Size(4, version);
        }
        if (hasAction) {
            size += CodedOutput.computeMessageSize(5, action);
        }
        if (hasOrder) {
            size += CodedOutput.computeInt32Size(6, order);
        }
        if (hasKey) {
            size += CodedOutput.computeBytesSize(7, key);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Block mergeFrom(CodedInput input) {
        for (;;) {
            // Tags pair with writeTo's field numbers as field × 8 + wire type: 8 is field 1 as a
            // varint, 18 is field 2 as bytes, 42 is field 5 as a message, and 58 = 7 × 8 + 2.
            int tag = input.readTag();
            switch (tag) {
            // Tag 0 ends the loop, returning this with the fields read so far.
            case 0:
                return this;
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 18: {
                title = input.readBytes();
                hasTitle = true;
                break;
            }
            case 26: {
                iconUrl = input.readBytes();
                hasIconUrl = true;
                break;
            }
            case 32: {
                version = input.readInt32();
                hasVersion = true;
                break;
            }
            case 42: {
                // A fresh PushMessage is filled and then replaces action, so a repeated field 5
                // keeps only the last one.
                PushMessage message = new PushMessage();
                input.readMessage(message);
                action = message;
                hasAction = true;
                break;
            }
            case 48: {
                order = input.readInt32();
                hasOrder = true;
                break;
            }
            case 58: {
                key = input.readBytes();
                hasKey = true;
                break;
            }
            default:
                // Unknown tags go to parseUnknownField. When it returns false, parsing stops early
                // and the fields already set are kept.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a new Block through the inherited byte-array mergeFrom; the
     * cast narrows its return type.
     */
    public static Block parseFrom(byte[] data) {
        return (Block) new Block().mergeFrom(data);
    }
}
