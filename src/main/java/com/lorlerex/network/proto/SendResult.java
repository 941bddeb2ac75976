/*
 * Holds a repeated string field 1 that mergeFrom fills from the wire format and writeTo emits
 * again, one entry per element in list order. The list starts as the shared immutable empty list
 * and is swapped for an ArrayList when the first entry is parsed. getSerializedSize sums the
 * per-entry sizes and stores the total in memoizedSize, which getCachedSize reuses.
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
 * Server list reply (cmd 2): addresses as "host:port".
 */
public final class SendResult extends ProtoMessage {
    /**
     * Stays the immutable empty list until a field 1 entry arrives, so callers of getServers
     * cannot add to it before then.
     */
    private List<String> servers = Collections.emptyList();
    private int memoizedSize = -1;

    public List<String> getServers() {
        return servers;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (String item : servers) {
            output.writeString(1, item);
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
        for (String item : servers) {
            size += CodedOutput.computeStringSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SendResult mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); each occurrence
            // appends one entry, keeping wire order.
            case 10: {
                if (servers.isEmpty()) {
                    servers = new ArrayList<String>();
                }
                servers.add(input.readString());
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
