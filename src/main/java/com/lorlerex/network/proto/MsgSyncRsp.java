/*
 * Carries a list of ChannelMessage entries, each encoded as an embedded message under field 1.
 * writeTo and getSerializedSize walk the list in order, and mergeFrom appends one entry for each
 * field-1 record it reads, so the order on the wire is kept.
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
 * Offline message sync reply (cmd 26).
 */
public final class MsgSyncRsp extends ProtoMessage {
    /**
     * Starts as the shared immutable empty list and is swapped for an ArrayList only when the
     * first message is parsed. getMessages returns the list object itself.
     */
    private List<ChannelMessage> messages = Collections.emptyList();
    private int memoizedSize = -1;

    public List<ChannelMessage> getMessages() {
        return messages;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (ChannelMessage item : messages) {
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
        for (ChannelMessage item : messages) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MsgSyncRsp mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                ChannelMessage message = new ChannelMessage();
                input.readMessage(message);
                // Collections.emptyList cannot be added to, so the first entry replaces it with an
                // ArrayList. Once an item has been added the list is never empty again, so later
                // entries reuse the same ArrayList.
                if (messages.isEmpty()) {
                    messages = new ArrayList<ChannelMessage>();
                }
                messages.add(message);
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
