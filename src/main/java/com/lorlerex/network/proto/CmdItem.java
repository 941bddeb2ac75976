/*
 * Key/value message with an int key (field 1) and a bytes value (field 2), built through chaining
 * setters or parsed by mergeFrom. A field is serialized only once its has-flag is set, so
 * setKey(0) still writes key 0 while a value that was never set is left out. getCachedSize
 * computes the size on first use and reuses it afterwards.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A sync key: its number and its opaque value.
 */
public final class CmdItem extends ProtoMessage {
    private boolean hasKey;
    private int key = 0;
    private boolean hasValue;
    private MsgBodyBytes value = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;

    public int getKey() {
        return key;
    }

    public CmdItem setKey(int value) {
        hasKey = true;
        this.key = value;
        return this;
    }

    public MsgBodyBytes getValue() {
        return value;
    }

    public CmdItem setValue(MsgBodyBytes value) {
        hasValue = true;
        this.value = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasKey) {
            output.writeInt32(1, key);
        }
        if (hasValue) {
            output.writeBytes(2, value);
        }
    }

    @Override
    public int getCachedSize() {
        // -1 means no size has been computed yet; getSerializedSize stores its result here on
        // every call.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasKey) {
            size += CodedOutput.computeInt32Size(1, key);
        }
        if (hasValue) {
            size += CodedOutput.computeBytesSize(2, value);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public CmdItem mergeFrom(CodedInput input) {
        for (;;) {
            // Tag 8 = field 1 × 8 + varint type 0; tag 18 = field 2 × 8 + length-delimited type 2.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                key = input.readInt32();
                hasKey = true;
                break;
            }
            case 18: {
                value = input.readBytes();
                hasValue = true;
                break;
            }
            default:
                // parseUnknownField handles all other tags, and a false result returns the item
                // with the fields read so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
