/*
 * Holds an ordered list of RecommendCard messages, each a field-1 record. mergeFrom appends every
 * decoded card, writeTo emits them in list order, and getSerializedSize sums their record sizes
 * and stores the total for getCachedSize.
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
 * Recommend sync reply (cmd 20).
 */
public final class RecommendList extends ProtoMessage {
    /**
     * Starts as the immutable empty list and becomes an ArrayList on the first card. getItems
     * returns this live list.
     */
    private List<RecommendCard> items = Collections.emptyList();
    private int memoizedSize = -1;

    public List<RecommendCard> getItems() {
        return items;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (RecommendCard item : items) {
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
        for (RecommendCard item : items) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public RecommendList mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 length-delimited. Each occurrence is a separate card, so five tags
            // yield five list entries in wire order.
            case 10: {
                RecommendCard message = new RecommendCard();
                input.readMessage(message);
                if (items.isEmpty()) {
                    items = new ArrayList<RecommendCard>();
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
}
