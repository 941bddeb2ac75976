/*
 * Decodes a reply holding an int32 under field 1 and a raw byte payload under field 2, with a
 * has-flag per field. There are no setters, so the has-flags are set only by mergeFrom. writeTo
 * and getSerializedSize then re-emit exactly the fields that were received. The payload is kept as
 * MsgBodyBytes and is not parsed any further here.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Topic post reply (cmd 63).
 */
public final class TopicPostResponse extends ProtoMessage {
    private boolean hasTopicInfo;
    private int topicInfo = 0;
    private boolean hasSummaryData;
    /**
     * getSummaryData returns MsgBodyBytes.EMPTY when field 2 never arrived.
     */
    private MsgBodyBytes summaryData = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;

    public int getTopicInfo() {
        return topicInfo;
    }

    public MsgBodyBytes getSummaryData() {
        return summaryData;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasTopicInfo) {
            output.writeInt32(1, topicInfo);
        }
        if (hasSummaryData) {
            output.writeBytes(2, summaryData);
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
        if (hasTopicInfo) {
            size += CodedOutput.computeInt32Size(1, topicInfo);
        }
        if (hasSummaryData) {
            size += CodedOutput.computeBytesSize(2, summaryData);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public TopicPostResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                topicInfo = input.readInt32();
                hasTopicInfo = true;
                break;
            }
            // Tag 18 is field 2 (2 << 3 | 2) with wire type 2; the bytes are taken whole, with no
            // nested decoding.
            case 18: {
                summaryData = input.readBytes();
                hasSummaryData = true;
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
