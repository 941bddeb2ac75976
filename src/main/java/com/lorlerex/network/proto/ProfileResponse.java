/*
 * Holds a repeated list of Payload messages under field 1 and converts it to and from the wire
 * form. mergeFrom appends each decoded Payload to the list. getSerializedSize sums the encoded
 * size of every entry and stores it for getCachedSize, and writeTo emits the entries in list
 * order.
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
 * Profile sync reply (cmd 22).
 */
public final class ProfileResponse extends ProtoMessage {
    /**
     * Starts as the shared immutable empty list. mergeFrom swaps in an ArrayList before the first
     * add, because adding to the empty list would throw.
     */
    private List<Payload> payloadList = Collections.emptyList();
    private int memoizedSize = -1;

    public List<Payload> getPayloadList() {
        return payloadList;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (Payload item : payloadList) {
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
        for (Payload item : payloadList) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ProfileResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 as a length-delimited message. Each occurrence appends, so two
            // Payload records on the wire give a list of two.
            case 10: {
                Payload message = new Payload();
                input.readMessage(message);
                if (payloadList.isEmpty()) {
                    payloadList = new ArrayList<Payload>();
                }
                payloadList.add(message);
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
