/*
 * Wraps a single nested ItemInfo as field 1. setItem marks it present, and writeTo and
 * getSerializedSize then emit it as a length-delimited message. mergeFrom rebuilds it from tag 10
 * into a new ItemInfo.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A chat message that links an item.
 */
public final class LinkMsg extends ProtoMessage {
    private boolean hasItem;
    private ItemInfo item = null;
    private int memoizedSize = -1;

    /**
     * The ItemInfo is stored by reference, not copied.
     */
    public LinkMsg setItem(ItemInfo value) {
        hasItem = true;
        this.item = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasItem) {
            output.writeMessage(1, item);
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
        if (hasItem) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public LinkMsg mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 (8) with length-delimited type 2. A later field 1 in the same
            // input replaces the earlier item instead of merging into it.
            case 10: {
                ItemInfo message = new ItemInfo();
                input.readMessage(message);
                item = message;
                hasItem = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
