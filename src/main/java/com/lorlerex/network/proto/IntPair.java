/*
 * Carries two optional 32-bit integers as a two-field protocol-buffer style message. Each setter
 * stores its value and raises a matching flag. writeTo and getSerializedSize emit or count only
 * flagged fields, first as field 1 and second as field 2, and the size pass caches its total for
 * getCachedSize. mergeFrom fills the pair from a CodedInput until it reads tag 0 or
 * parseUnknownField returns false.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class IntPair extends com.libs.proto.core.ProtoMessage {

    private boolean firstSet;
    private int first = 0;
    private boolean secondSet;
    private int second = 0;

    public boolean hasFirst() {
        return firstSet;
    }

    public int getFirst() {
        return first;
    }

    public IntPair setFirst(int first) {
        firstSet = true;
        this.first = first;
        return this;
    }

    public boolean hasSecond() {
        return secondSet;
    }

    public int getSecond() {
        return second;
    }

    public IntPair setSecond(int second) {
        secondSet = true;
        this.second = second;
        return this;
    }

    @Override public void writeTo(CodedOutput output) throws IOException {
        if (hasFirst()) {
            output.writeInt32(1, getFirst());
        }
        if (hasSecond()) {
            output.writeInt32(2, getSecond());
        }
    }

    private int memoizedSize = -1;

    /**
     * Computes the size only when none has been stored yet; because setters leave memoizedSize
     * alone, call getSerializedSize after changing a field.
     */
    @Override public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override public int getSerializedSize() {
        int size = 0;
        if (hasFirst()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt32Size(1, getFirst());
        }
        if (hasSecond()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt32Size(2, getSecond());
        }
        memoizedSize = size;
        return size;
    }


    public IntPair mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case   0 : { return this; }
                default: {
                    if (!parseUnknownField(input, tag)) { return this; }
                    break;
                }
                case 8 : {
                    setFirst(input.readInt32());
                    break;
                }
                // Tag 16 is field 2 with the varint wire type (2 times 8 plus 0); a later
                // occurrence of either tag overwrites the earlier value.
                case 16 : {
                    setSecond(input.readInt32());
                    break;
                }
            }
        }
    }
}
