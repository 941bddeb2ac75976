/*
 * Holds two repeated message fields: FieldInfo entries as field 1 and PageQuery entries as field
 * 2. readFrom appends each entry through addItem or addExtra, writeTo emits all field-1 records
 * before any field-2 records, and getSerializedSize sums the same records and stores the total for
 * getCachedSize. Because output groups by field, entries read in an interleaved order come back
 * grouped, while order within each list is kept.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends ProtoMessage {
    /**
     * Both lists start as the immutable empty list and become ArrayLists on their first add, so
     * the lists returned by getItems and getExtras reject add until then.
     */
    private List<FieldInfo> items = Collections.emptyList();
    private List<PageQuery> extras = Collections.emptyList();

    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public List<FieldInfo> getItems() {
        return items;
    }

    public ItemList addItem(FieldInfo val) {
        if (val == null) {
            throw new NullPointerException();
        }
        // The isEmpty test also replaces an ArrayList that is merely empty, which loses nothing
        // since it holds no entries.
        if (items.isEmpty()) {
            items = new ArrayList<FieldInfo>();
        }
        items.add(val);
        return this;
    }

    public List<PageQuery> getExtras() {
        return extras;
    }

    public ItemList addExtra(PageQuery val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (extras.isEmpty()) {
            extras = new ArrayList<PageQuery>();
        }
        extras.add(val);
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        for (FieldInfo element : getItems()) {
            _out.writeMessage(1, element);
        }
        for (PageQuery element : getExtras()) {
            _out.writeMessage(2, element);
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
        for (FieldInfo element : getItems()) {
            size += CodedOutput.computeMessageSize(1, element);
        }
        for (PageQuery element : getExtras()) {
            size += CodedOutput.computeMessageSize(2, element);
        }
        memoizedSize = size;
        return size;
    }

    public ItemList readFrom(CodedInput _in) {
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
            // Tag 10 is field 1 and tag 18 below is field 2, both length-delimited; readMessage
            // fills the new nested message before it is appended.
            case 10: {
                FieldInfo val = new FieldInfo();
                _in.readMessage(val);
                addItem(val);
                break;
            }
            case 18: {
                PageQuery val = new PageQuery();
                _in.readMessage(val);
                addExtra(val);
                break;
            }
            }
        }
    }
}
