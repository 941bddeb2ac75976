/*
 * Pairs an optional signed number (field 1, int32) with optional bytes named kind (field 2).
 * Setters raise has flags, writeTo and getSerializedSize use those flags to choose what to emit
 * and count, and readFrom decodes tags 8 and 18 into the same setters. getCachedSize computes the
 * total only while memoizedSize is -1 and otherwise returns the stored value, which the setters do
 * not reset.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

public final class TypedValue extends ProtoMessage {
    private boolean hasNumber;
    private boolean hasKind;
    private int number = 0;
    /**
     * Defaults to MsgBodyBytes.EMPTY and setKind rejects null, so getKind never returns null.
     */
    private MsgBodyBytes kind = MsgBodyBytes.EMPTY;

    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public int getNumber() {
        return number;
    }

    public boolean hasNumber() {
        return hasNumber;
    }

    public TypedValue setNumber(int val) {
        hasNumber = true;
        number = val;
        return this;
    }

    public MsgBodyBytes getKind() {
        return kind;
    }

    public boolean hasKind() {
        return hasKind;
    }

    public TypedValue setKind(MsgBodyBytes val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (val != null) {
            hasKind = true;
            kind = val;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        // number is int32 rather than uint32, so the read side must use readInt32 and the size
        // side computeInt32Size to match.
        if (hasNumber()) {
            _out.writeInt32(1, getNumber());
        }
        if (hasKind()) {
            _out.writeBytes(2, getKind());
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
        if (hasNumber()) {
            size += CodedOutput.computeInt32Size(1, getNumber());
        }
        if (hasKind()) {
            size += CodedOutput.computeBytesSize(2, getKind());
        }
        memoizedSize = size;
        return size;
    }

    public TypedValue readFrom(CodedInput _in) {
        // Tag 0 ends the input; fields not handled here go to parseUnknownField.
        for (;;) {
            int tag = _in.readTag();
            switch (tag) {
            case 0:
                return this;
            default: {
                if (!parseUnknownField(_in, tag)) {
                    return this;
                }
                break;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0 = 8); tag 18 below is field 2,
            // length-delimited.
            case 8: {
                setNumber(_in.readInt32());
                break;
            }
            case 18: {
                setKind(_in.readBytes());
                break;
            }
            }
        }
    }
}
