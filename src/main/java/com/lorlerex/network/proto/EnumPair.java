/*
 * Holds two optional byte fields, first as field 1 and second as field 2, both length-delimited.
 * Each setter rejects null and raises its has flag, and those flags alone decide what writeTo
 * emits and what getSerializedSize counts, so a field set to MsgBodyBytes.EMPTY is still written
 * while an unset one is not. readFrom routes tags 10 and 18 through the same setters, and
 * getCachedSize reuses the last computed total.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

public final class EnumPair extends ProtoMessage {
    private boolean hasFirst;
    private boolean hasSecond;
    /**
     * getFirst and getSecond never return null: the defaults are MsgBodyBytes.EMPTY and both
     * setters throw on null.
     */
    private MsgBodyBytes first = MsgBodyBytes.EMPTY;
    private MsgBodyBytes second = MsgBodyBytes.EMPTY;

    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public MsgBodyBytes getFirst() {
        return first;
    }

    public boolean hasFirst() {
        return hasFirst;
    }

    public EnumPair setFirst(MsgBodyBytes val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (val != null) {
            hasFirst = true;
            first = val;
        }
        return this;
    }

    public MsgBodyBytes getSecond() {
        return second;
    }

    public boolean hasSecond() {
        return hasSecond;
    }

    public EnumPair setSecond(MsgBodyBytes val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (val != null) {
            hasSecond = true;
            second = val;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        if (hasFirst()) {
            _out.writeBytes(1, getFirst());
        }
        if (hasSecond()) {
            _out.writeBytes(2, getSecond());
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
        if (hasFirst()) {
            size += CodedOutput.computeBytesSize(1, getFirst());
        }
        if (hasSecond()) {
            size += CodedOutput.computeBytesSize(2, getSecond());
        }
        memoizedSize = size;
        return size;
    }

    public EnumPair readFrom(CodedInput _in) {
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
            // Tag 10 is field 1, wire type 2; a repeated occurrence overwrites the earlier value.
            case 10: {
                setFirst(_in.readBytes());
                break;
            }
            // Tag 18 is field 2, wire type 2 (2 << 3 | 2 = 18).
            case 18: {
                setSecond(_in.readBytes());
                break;
            }
            }
        }
    }
}
