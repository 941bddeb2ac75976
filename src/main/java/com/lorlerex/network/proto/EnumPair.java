package com.lorlerex.network.proto;

import com.libs.proto.codec.MsgBodyBytes;
import com.libs.proto.codec.ProtoMessage;
import com.libs.proto.codec.ProtoReader;
import com.libs.proto.codec.ProtoWriter;

import java.io.IOException;

/**
 * Optional byte fields first (1) and second (2). Both default to MsgBodyBytes.EMPTY, and only the
 * has-flag tells an unset field from one set to that default.
 */
public final class EnumPair extends ProtoMessage {
    private boolean hasFirst;
    private boolean hasSecond;
    private MsgBodyBytes first = MsgBodyBytes.EMPTY;
    private MsgBodyBytes second = MsgBodyBytes.EMPTY;

    /**
     * A value of -1 means not computed. Setters leave it unchanged.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(ProtoReader _in) {
        return readFrom(_in);
    }

    public MsgBodyBytes getFirst() {
        return first;
    }

    public boolean hasFirst() {
        return hasFirst;
    }

    /**
     * Null is rejected. The has-flag is set even for empty bytes, so they are still written as
     * field 1.
     */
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
    public void writeTo(ProtoWriter _out) throws IOException {
        if (hasFirst()) {
            _out.writeBytes(1, getFirst());
        }
        if (hasSecond()) {
            _out.writeBytes(2, getSecond());
        }
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSize < 0) {
            computeSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (hasFirst()) {
            size += ProtoWriter.computeBytesSize(1, getFirst());
        }
        if (hasSecond()) {
            size += ProtoWriter.computeBytesSize(2, getSecond());
        }
        memoizedSize = size;
        return size;
    }

    /**
     * A repeated occurrence overwrites rather than concatenates, so the last one wins.
     */
    public EnumPair readFrom(ProtoReader _in) {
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
            // Tags 10 and 18 are fields 1 and 2, length-delimited: (n << 3) | 2.
            case 10: {
                setFirst(_in.readBytes());
                break;
            }
            case 18: {
                setSecond(_in.readBytes());
                break;
            }
            }
        }
    }
}
