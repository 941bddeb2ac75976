/*
 * Holds a repeated list of Item messages, all under field 1. Items are appended either by addItem
 * or by mergeFrom, which builds a new Item for every tag 10 (field 1, length-delimited). writeTo
 * emits them in list order, and getSerializedSize sums their nested sizes and caches the result.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class ItemList3 extends com.libs.proto.core.ProtoMessage {

    /**
     * The immutable empty list serves until the first addItem, which replaces it with an ArrayList
     * because the empty list cannot be added to.
     */
    private java.util.List<Item> items = java.util.Collections.emptyList();

    public java.util.List<Item> getItems() {
        return items;
    }

    public ItemList3 addItem(Item value) {
        // Null entries are rejected, so writeTo and getSerializedSize never pass null to the
        // encoder.
        if (value == null) {
            throw new NullPointerException();
        }
        if (items.isEmpty()) {
            items = new java.util.ArrayList<Item>();
        }
        items.add(value);
        return this;
    }

    @Override public void writeTo(CodedOutput output) throws IOException {
        for (Item part : getItems()) {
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
        for (Item part : getItems()) {
            size += com.libs.proto.core.CodedOutput
                    .computeMessageSize(1, part);
        }
        memoizedSize = size;
        return size;
    }


    public ItemList3 mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case   0 : { return this; }
                default: {
                    if (!parseUnknownField(input, tag)) { return this; }
                    break;
                }
                case 10 : {
                    Item value = new Item();
                    input.readMessage(value);
                    addItem(value);
                    break;
                }
            }
        }
    }

    /**
     * Starts from an empty list and casts the result of the inherited byte-array mergeFrom back to
     * ItemList3.
     */
    public static ItemList3 parseFrom(byte[] data) {
        return (ItemList3) new ItemList3().mergeFrom(data);
    }
}
