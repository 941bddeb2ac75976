/*
 * Wraps a repeated list of MomentDetail records under field 1. addDetail builds the list for
 * sending, and mergeFrom appends one entry per field-1 record when parsing; both keep wire order.
 * writeTo and getSerializedSize walk the same list.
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
 * A posted moment: the request body of cmd 19 and its reply.
 */
public final class MomentDetailResponse extends ProtoMessage {
    /**
     * Begins as the immutable empty list and is replaced by an ArrayList on the first add.
     * getDetails hands out this live list, so callers should add through addDetail.
     */
    private List<MomentDetail> details = Collections.emptyList();
    private int memoizedSize = -1;

    public List<MomentDetail> getDetails() {
        return details;
    }

    public MomentDetailResponse addDetail(MomentDetail value) {
        if (this.details.isEmpty()) {
            this.details = new ArrayList<MomentDetail>();
        }
        this.details.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (MomentDetail item : details) {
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
        // Each entry costs a tag byte, a length varint and its body. Two 30-byte details come to 2
        // × (1 + 1 + 30) = 64.
        for (MomentDetail item : details) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentDetailResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                MomentDetail message = new MomentDetail();
                input.readMessage(message);
                if (details.isEmpty()) {
                    details = new ArrayList<MomentDetail>();
                }
                details.add(message);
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
