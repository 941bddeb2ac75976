/*
 * Decodes a reply with a repeated EventRecord list under field 1 and an int32 refresh time under
 * field 2. mergeFrom appends each field-1 message in arrival order and sets the refresh time's
 * has-flag. writeTo and getSerializedSize replay the list and emit the refresh time only when it
 * is flagged.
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
 * Visitor list reply (cmd 98).
 */
public final class VisitorListResponse extends ProtoMessage {
    /**
     * Starts as the shared immutable empty list; mergeFrom replaces it with an ArrayList before
     * the first add, so getRecords returns the immutable list when no record arrived.
     */
    private List<EventRecord> records = Collections.emptyList();
    private boolean hasRefreshTime;
    private int refreshTime = 0;
    private int memoizedSize = -1;

    public List<EventRecord> getRecords() {
        return records;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (EventRecord item : records) {
            output.writeMessage(1, item);
        }
        if (hasRefreshTime) {
            output.writeInt32(2, refreshTime);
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
        for (EventRecord item : records) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        if (hasRefreshTime) {
            size += CodedOutput.computeInt32Size(2, refreshTime);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public VisitorListResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                EventRecord message = new EventRecord();
                input.readMessage(message);
                // isEmpty is also true for the shared immutable list, which cannot be added to, so
                // that list is swapped out first. For example, three field-1 entries yield a
                // three-element ArrayList.
                if (records.isEmpty()) {
                    records = new ArrayList<EventRecord>();
                }
                records.add(message);
                break;
            }
            case 16: {
                refreshTime = input.readInt32();
                hasRefreshTime = true;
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
