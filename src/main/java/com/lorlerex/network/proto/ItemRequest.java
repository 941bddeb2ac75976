/*
 * Carries a request with an optional nested ItemInfo2 and optional kind and count integers,
 * converted to and from the same tagged form. Each setter raises a has-flag, and writeTo and
 * getSerializedSize emit only flagged fields. mergeFromStream refills those fields from a stream.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

public final class ItemRequest extends ProtoMessage {

    @Override
    public ProtoMessage mergeFrom(CodedInput input) {
        return mergeFromStream(input);
    }

    public boolean hasItem() {
        return hasItem;
    }

    /**
     * Returns null until setItem or parsing supplies a value, so callers check hasItem first.
     */
    public ItemInfo2 getItem() {
        return item;
    }

    /**
     * A null argument throws before hasItem changes, so the earlier item and flag are kept.
     */
    public ItemRequest setItem(ItemInfo2 item) {
        if (item == null) {
            throw new NullPointerException();
        }
        hasItem = true;
        this.item = item;
        return this;
    }

    public int getKind() {
        return kind;
    }

    public boolean hasKind() {
        return hasKind;
    }

    /**
     * hasKind is raised even for 0, so an explicit zero kind is still written.
     */
    public ItemRequest setKind(int kind) {
        hasKind = true;
        this.kind = kind;
        return this;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return hasCount;
    }

    public ItemRequest setCount(int count) {
        hasCount = true;
        this.count = count;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Writes fields 1 to 3 in number order, matching getSerializedSize.
        if (hasItem()) {
            output.writeMessage(1, getItem());
        }
        if (hasKind()) {
            output.writeInt32(2, getKind());
        }
        if (hasCount()) {
            output.writeInt32(3, getCount());
        }
    }

    @Override
    public int getCachedSize() {
        // -1 means the size has not been computed yet. The result stays fixed until getSerializedSize
        // runs again.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // This must cover the same fields and numbers as writeTo, or getCachedSize will disagree
        // with the bytes actually written.
        int size = 0;
        if (hasItem()) {
            size += CodedOutput.computeMessageSize(1, getItem());
        }
        if (hasKind()) {
            size += CodedOutput.computeInt32Size(2, getKind());
        }
        if (hasCount()) {
            size += CodedOutput.computeInt32Size(3, getCount());
        }
        cachedSize = size;
        return size;
    }

    // Reads fields by wire tag until the end of input or a field that cannot be skipped.
    public ItemRequest mergeFromStream(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // 10 is field 1 with wire type 2 (1<<3|2), a nested message. 16 and 24 are fields 2
            // and 3 with wire type 0, varints.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Each field-1 entry builds a new ItemInfo2 that replaces any earlier one
                    // rather than merging into it. With two entries in the stream, the second
                    // wins.
                    ItemInfo2 element = new ItemInfo2();
                    input.readMessage(element);
                    setItem(element);
                    break;
                }
                case 16: {
                    setKind(input.readInt32());
                    break;
                }
                case 24: {
                    setCount(input.readInt32());
                    break;
                }
            }
        }
    }

    private boolean hasItem;
    private ItemInfo2 item = null;
    private int kind = 0;
    private boolean hasKind;
    private int count = 0;
    private boolean hasCount;
    /**
     * -1 marks the size as never computed.
     */
    private int cachedSize = -1;
}
