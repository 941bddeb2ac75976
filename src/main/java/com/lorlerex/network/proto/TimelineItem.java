/*
 * Holds an int32 type plus an optional nested MomentDetail and MomentLiker, as fields 1 to 3 of a
 * protobuf message. There are no setters, so values come in only through mergeFrom. writeTo and
 * getSerializedSize emit just the fields whose has-flag mergeFrom set. Both nested fields stay
 * null until their tag is read, so callers of getMoment and getLikeRecord must handle null.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A timeline entry: a moment or a like.
 */
public final class TimelineItem extends ProtoMessage {
    private boolean hasType;
    private int type = 0;
    private boolean hasMoment;
    private MomentDetail moment = null;
    private boolean hasLikeRecord;
    private MomentLiker likeRecord = null;
    private int memoizedSize = -1;

    public int getType() {
        return type;
    }

    public MomentDetail getMoment() {
        return moment;
    }

    public MomentLiker getLikeRecord() {
        return likeRecord;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasMoment) {
            output.writeMessage(2, moment);
        }
        if (hasLikeRecord) {
            output.writeMessage(3, likeRecord);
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
        if (hasType) {
            size += CodedOutput.computeInt32Size(1, type);
        }
        if (hasMoment) {
            size += CodedOutput.computeMessageSize(2, moment);
        }
        if (hasLikeRecord) {
            size += CodedOutput.computeMessageSize(3, likeRecord);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public TimelineItem mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 8 is field 1 as a varint (1 << 3 | 0); 18 and 26 are fields 2 and 3 as
            // length-delimited messages.
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 18: {
                // A fresh MomentDetail is filled and then replaces any earlier one, so a repeated
                // field 2 keeps only the last occurrence rather than merging them.
                MomentDetail message = new MomentDetail();
                input.readMessage(message);
                moment = message;
                hasMoment = true;
                break;
            }
            case 26: {
                MomentLiker message = new MomentLiker();
                input.readMessage(message);
                likeRecord = message;
                hasLikeRecord = true;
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
