/*
 * Holds a repeated list of IntPair messages under field 1. addItem appends to the list, and
 * writeTo writes each entry as a nested message in insertion order. getSerializedSize sums the
 * entry sizes and caches the total. mergeFrom appends one new IntPair for each tag 10 it reads.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class IntPairList extends com.libs.proto.core.ProtoMessage {

    /**
     * Starts as the immutable shared empty list; addItem swaps in an ArrayList on the first add
     * because the empty list rejects add.
     */
    private java.util.List<IntPair> items = java.util.Collections.emptyList();

    public java.util.List<IntPair> getItems() {
        return items;
    }

    public IntPairList addItem(IntPair value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Once an element has been added, no method of this class empties the list, so the swap
        // happens once.
        if (items.isEmpty()) {
            items = new java.util.ArrayList<IntPair>();
        }
        items.add(value);
        return this;
    }

    @Override public void writeTo(CodedOutput output) throws IOException {
        for (IntPair part : getItems()) {
            output.writeMessage(1, part);
        }
    }

    private int memoizedSize = -1;

    @Override public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override public int getSerializedSize() {
        int size = 0;
        for (IntPair part : getItems()) {
            size += com.libs.proto.core.CodedOutput
                    .computeMessageSize(1, part);
        }
        memoizedSize = size;
        return size;
    }


    public IntPairList mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case   0 : { return this; }
                default: {
                    if (!parseUnknownField(input, tag)) { return this; }
                    break;
                }
                case 10 : {
                    IntPair value = new IntPair();
                    input.readMessage(value);
                    addItem(value);
                    break;
                }
            }
        }
    }
}
