/*
 * Holds a response with a list of ChannelMessage items and optional page and size integers, and
 * converts it to and from the ProtoMessage tagged form. Setters mark scalar fields present.
 * writeTo and getSerializedSize emit every item and each present field, in field-number order.
 * mergeFromStream reads the other way, appending items and overwriting page and size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListResponse extends ProtoMessage {

    @Override
    public ProtoMessage mergeFrom(CodedInput input) {
        return mergeFromStream(input);
    }

    /**
     * Returns the backing list itself, so changes through it reach writeTo. Before the first
     * addItem it is the shared immutable empty list, which rejects additions.
     */
    public List<ChannelMessage> getItems() {
        return items;
    }

    /**
     * The first add swaps the immutable empty list for an ArrayList, so items keep call order. A
     * null item throws before the list changes.
     */
    public ItemListResponse addItem(ChannelMessage item) {
        if (item == null) {
            throw new NullPointerException();
        }
        if (items.isEmpty()) {
            items = new ArrayList<ChannelMessage>();
        }
        items.add(item);
        return this;
    }

    public int getPage() {
        return page;
    }

    public boolean hasPage() {
        return hasPage;
    }

    /**
     * The flag is raised even for 0, so an explicitly set page of 0 is still written.
     */
    public ItemListResponse setPage(int page) {
        hasPage = true;
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public boolean hasSize() {
        return hasSize;
    }

    public ItemListResponse setSize(int size) {
        hasSize = true;
        this.size = size;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Each item becomes its own field-1 entry, so three items give three entries and an empty
        // list gives none.
        for (ChannelMessage element : getItems()) {
            output.writeMessage(1, element);
        }
        if (hasPage()) {
            output.writeInt32(2, getPage());
        }
        if (hasSize()) {
            output.writeInt32(3, getSize());
        }
    }

    @Override
    public int getCachedSize() {
        // -1 means the size has not been computed yet. Only getSerializedSize refreshes the cached
        // value.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (ChannelMessage element : getItems()) {
            size += CodedOutput.computeMessageSize(1, element);
        }
        if (hasPage()) {
            size += CodedOutput.computeInt32Size(2, getPage());
        }
        if (hasSize()) {
            size += CodedOutput.computeInt32Size(3, getSize());
        }
        cachedSize = size;
        return size;
    }

    // Reads fields by wire tag until the end of input or a field that cannot be skipped.
    public ItemListResponse mergeFromStream(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits, ORed with the wire type. So 10 is
            // field 1 as a length-delimited message (1<<3|2), and 16 and 24 are fields 2 and 3 as
            // varints.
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
                    // Each entry is decoded into a fresh ChannelMessage and appended. Merging into
                    // a message that already has items keeps the old ones first.
                    ChannelMessage element = new ChannelMessage();
                    input.readMessage(element);
                    addItem(element);
                    break;
                }
                case 16: {
                    setPage(input.readInt32());
                    break;
                }
                case 24: {
                    setSize(input.readInt32());
                    break;
                }
            }
        }
    }

    /**
     * Starting with the shared empty list means a message without items allocates no list.
     */
    private List<ChannelMessage> items = Collections.emptyList();
    private int page = 0;
    private boolean hasPage;
    private int size = 0;
    private boolean hasSize;
    private int cachedSize = -1;
}
