/*
 * Carries an optional name (field 1, string), an optional unsigned count (field 2), a repeated
 * list of MomentLiker messages (field 3) and an optional int64 timestamp (field 4). Scalar fields
 * each have a has flag that decides whether writeTo emits them and getSerializedSize counts them;
 * the list is emitted element by element and contributes nothing when empty. readFrom routes every
 * known tag through the public setters and addItem, so decoded and hand-built objects follow the
 * same rules. writeTo and getSerializedSize visit the fields in the same order and must stay in
 * step.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBatch extends ProtoMessage {
    private boolean hasName;
    private boolean hasCount;
    private boolean hasTimestamp;
    /**
     * name and timestamp default to "" and 0 while their has flags are false, so a getter alone
     * cannot tell an unset field from one set to its default.
     */
    private String name = "";
    private int count = 0;
    /**
     * Immutable empty list until the first addItem swaps in an ArrayList.
     */
    private List<MomentLiker> items = Collections.emptyList();
    private long timestamp = 0L;

    /**
     * A value of -1 means not computed. Setters and addItem leave it unchanged, so
     * getSerializedSize has to run again to refresh it.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    public MessageBatch setName(String val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (val != null) {
            hasName = true;
            name = val;
        }
        return this;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return hasCount;
    }

    /**
     * count is stored on its own; nothing here keeps it equal to items.size().
     */
    public MessageBatch setCount(int val) {
        hasCount = true;
        count = val;
        return this;
    }

    public List<MomentLiker> getItems() {
        return items;
    }

    public MessageBatch addItem(MomentLiker val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (items.isEmpty()) {
            items = new ArrayList<MomentLiker>();
        }
        items.add(val);
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    public MessageBatch setTimestamp(long val) {
        hasTimestamp = true;
        timestamp = val;
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        if (hasName()) {
            _out.writeString(1, getName());
        }
        if (hasCount()) {
            _out.writeUInt32(2, getCount());
        }
        for (MomentLiker element : getItems()) {
            _out.writeMessage(3, element);
        }
        if (hasTimestamp()) {
            _out.writeInt64(4, getTimestamp());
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
        if (hasName()) {
            size += CodedOutput.computeStringSize(1, getName());
        }
        if (hasCount()) {
            size += CodedOutput.computeUInt32Size(2, getCount());
        }
        for (MomentLiker element : getItems()) {
            size += CodedOutput.computeMessageSize(3, element);
        }
        if (hasTimestamp()) {
            size += CodedOutput.computeInt64Size(4, getTimestamp());
        }
        memoizedSize = size;
        return size;
    }

    public MessageBatch readFrom(CodedInput _in) {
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
            case 10: {
                setName(_in.readString());
                break;
            }
            case 16: {
                setCount(_in.readUInt32());
                break;
            }
            // Tag 26 is field 3, length-delimited; every occurrence adds a new MomentLiker, so the
            // list keeps growing across several readFrom calls.
            case 26: {
                MomentLiker val = new MomentLiker();
                _in.readMessage(val);
                addItem(val);
                break;
            }
            // Tag 32 is field 4 as a varint; readInt64 matches the writeInt64 used in writeTo.
            case 32: {
                setTimestamp(_in.readInt64());
                break;
            }
            }
        }
    }
}
