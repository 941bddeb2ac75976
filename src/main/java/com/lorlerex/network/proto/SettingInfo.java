/*
 * Holds two repeated PageQuery message fields, items under field 1 and extras under field 2, which
 * addItem and addExtra append to when building and mergeFrom appends to when parsing. Both lists
 * start as the shared immutable empty list and become an ArrayList on their first add. writeTo
 * emits all items before all extras, so on the wire the two groups are never interleaved, even if
 * they arrived interleaved.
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
 * The user's settings: tag pairs and extra pairs.
 */
public final class SettingInfo extends ProtoMessage {
    /**
     * The getters return these lists directly: before the first add they are immutable, after it
     * they are the live backing lists.
     */
    private List<PageQuery> items = Collections.emptyList();
    private List<PageQuery> extras = Collections.emptyList();
    private int memoizedSize = -1;

    public List<PageQuery> getItems() {
        return items;
    }

    public SettingInfo addItem(PageQuery value) {
        // Checking isEmpty rather than identity means an empty ArrayList is also replaced, which
        // loses nothing.
        if (this.items.isEmpty()) {
            this.items = new ArrayList<PageQuery>();
        }
        this.items.add(value);
        return this;
    }

    public List<PageQuery> getExtras() {
        return extras;
    }

    public SettingInfo addExtra(PageQuery value) {
        if (this.extras.isEmpty()) {
            this.extras = new ArrayList<PageQuery>();
        }
        this.extras.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (PageQuery item : items) {
            output.writeMessage(1, item);
        }
        for (PageQuery item : extras) {
            output.writeMessage(2, item);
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
        for (PageQuery item : items) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        for (PageQuery item : extras) {
            size += CodedOutput.computeMessageSize(2, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SettingInfo mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                // Tag 10 is field 1, length-delimited (1 << 3 | 2); each occurrence is parsed into
                // its own new PageQuery and appended, keeping wire order.
                PageQuery message = new PageQuery();
                input.readMessage(message);
                if (items.isEmpty()) {
                    items = new ArrayList<PageQuery>();
                }
                items.add(message);
                break;
            }
            case 18: {
                PageQuery message = new PageQuery();
                input.readMessage(message);
                if (extras.isEmpty()) {
                    extras = new ArrayList<PageQuery>();
                }
                extras.add(message);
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
