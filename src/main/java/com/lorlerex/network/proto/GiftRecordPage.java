/*
 * Wraps a repeated list of GiftRankInfo entries in field 1. parseFrom decodes a byte array into a
 * new page, mergeFrom appends each entry in wire order, and writeTo and getSerializedSize emit
 * them back in list order.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page of gift records.
 */
public final class GiftRecordPage extends ProtoMessage {
    /**
     * Starts as the shared immutable empty list, so an empty page allocates nothing; getItems
     * returns that immutable list until an entry is parsed.
     */
    private List<GiftRankInfo> items = Collections.emptyList();
    private int memoizedSize = -1;

    public List<GiftRankInfo> getItems() {
        return items;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (GiftRankInfo item : items) {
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

    /**
     * An empty list gives size 0; each entry adds its tag, a length varint and its inner size.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        for (GiftRankInfo item : items) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public GiftRecordPage mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                GiftRankInfo message = new GiftRankInfo();
                input.readMessage(message);
                // The immutable empty list throws on add, so the first entry swaps in an
                // ArrayList; later entries append to it, keeping duplicates and wire order.
                if (items.isEmpty()) {
                    items = new ArrayList<GiftRankInfo>();
                }
                items.add(message);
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
     * The new page starts empty, so the returned items are exactly those in data; the cast narrows
     * the result of the inherited byte-array mergeFrom to this type.
     */
    public static GiftRecordPage parseFrom(byte[] data) {
        return (GiftRecordPage) new GiftRecordPage().mergeFrom(data);
    }
}
