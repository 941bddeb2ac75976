/*
 * Holds one event entry as a protocol-buffer style message with six optional fields, each paired
 * with a flag that records whether its setter ran. Setters store the value, raise the flag and
 * return this for chaining. writeTo and getSerializedSize visit only flagged fields, in field
 * order 1, 2, 3, 4, 5, 7, and the size pass stores its total for getCachedSize. mergeFrom reads
 * tags from a CodedInput and routes each known tag to the matching setter until the input ends.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class EventRecord extends com.libs.proto.core.ProtoMessage {

    /**
     * The xxxSet flag, not the value, decides whether a field is written or counted. A field
     * explicitly set to 0 is still emitted, while an unset field holding the same default 0 is
     * skipped.
     */
    private boolean valueSet;
    private int value = 0;
    private boolean targetSet;
    private SessionRecord target = null;
    private boolean countSet;
    private int count = 0;
    private boolean levelSet;
    private int level = 0;
    private boolean stampSet;
    private long stamp = 0L;
    private boolean sizeSet;
    private int size = 0;

    public boolean hasValue() {
        return valueSet;
    }

    public int getValue() {
        return value;
    }

    public EventRecord setValue(int value) {
        valueSet = true;
        this.value = value;
        return this;
    }

    public boolean hasTarget() {
        return targetSet;
    }

    public SessionRecord getTarget() {
        return target;
    }

    /**
     * Rejects null with NullPointerException before the flag is raised, so hasTarget is never true
     * while target is null.
     */
    public EventRecord setTarget(SessionRecord target) {
        if (target == null) {
            throw new NullPointerException();
        }
        targetSet = true;
        this.target = target;
        return this;
    }

    public boolean hasCount() {
        return countSet;
    }

    public int getCount() {
        return count;
    }

    public EventRecord setCount(int count) {
        countSet = true;
        this.count = count;
        return this;
    }

    public boolean hasLevel() {
        return levelSet;
    }

    public int getLevel() {
        return level;
    }

    public EventRecord setLevel(int level) {
        levelSet = true;
        this.level = level;
        return this;
    }

    public boolean hasStamp() {
        return stampSet;
    }

    public long getStamp() {
        return stamp;
    }

    public EventRecord setStamp(long stamp) {
        stampSet = true;
        this.stamp = stamp;
        return this;
    }

    public boolean hasSize() {
        return sizeSet;
    }

    public int getSize() {
        return size;
    }

    public EventRecord setSize(int size) {
        sizeSet = true;
        this.size = size;
        return this;
    }

    @Override public void writeTo(CodedOutput output) throws IOException {
        if (hasValue()) {
            output.writeInt32(1, getValue());
        }
        if (hasTarget()) {
            output.writeMessage(2, getTarget());
        }
        if (hasCount()) {
            output.writeInt32(3, getCount());
        }
        if (hasLevel()) {
            output.writeInt32(4, getLevel());
        }
        if (hasStamp()) {
            output.writeInt64(5, getStamp());
        }
        if (hasSize()) {
            output.writeInt32(7, getSize());
        }
    }

    /**
     * The value -1 means the size has not been computed yet. Setters do not reset it, so after a
     * change getCachedSize keeps returning the earlier total until getSerializedSize runs again.
     */
    private int memoizedSize = -1;

    @Override public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    /**
     * Uses the same has-checks as writeTo so the total matches the bytes written. For example,
     * with only value set to 1 the total is 2: one tag byte plus one varint byte.
     */
    @Override public int getSerializedSize() {
        int size = 0;
        if (hasValue()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt32Size(1, getValue());
        }
        if (hasTarget()) {
            size += com.libs.proto.core.CodedOutput
                    .computeMessageSize(2, getTarget());
        }
        if (hasCount()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt32Size(3, getCount());
        }
        if (hasLevel()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt32Size(4, getLevel());
        }
        if (hasStamp()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt64Size(5, getStamp());
        }
        if (hasSize()) {
            size += com.libs.proto.core.CodedOutput
                    .computeInt32Size(7, getSize());
        }
        memoizedSize = size;
        return size;
    }


    public EventRecord mergeFrom(CodedInput input) {
        for (;;) {
            // Each tag is the field number times 8 plus the wire type. So 8 is field 1 as a
            // varint, 18 is field 2 as a length-delimited message (2 times 8 plus 2), 56 is field
            // 7 as a varint, and 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case   0 : { return this; }
                default: {
                    // Any other tag goes to the inherited parseUnknownField; when that returns
                    // false, parsing stops and the record is returned as filled so far.
                    if (!parseUnknownField(input, tag)) { return this; }
                    break;
                }
                case 8 : {
                    setValue(input.readInt32());
                    break;
                }
                case 18 : {
                    // A new SessionRecord is built for every occurrence, so a repeated field 2
                    // replaces the earlier target instead of merging into it.
                    SessionRecord value = new SessionRecord();
                    input.readMessage(value);
                    setTarget(value);
                    break;
                }
                case 24 : {
                    setCount(input.readInt32());
                    break;
                }
                case 32 : {
                    setLevel(input.readInt32());
                    break;
                }
                case 40 : {
                    setStamp(input.readInt64());
                    break;
                }
                case 56 : {
                    setSize(input.readInt32());
                    break;
                }
            }
        }
    }

    /**
     * Creates a fresh record and casts the result of the inherited byte-array mergeFrom back to
     * EventRecord.
     */
    public static EventRecord parseFrom(byte[] data) {
        return (EventRecord) new EventRecord().mergeFrom(data);
    }
}
