/*
 * Builds a comment or like notification for sending. It has setters and writeTo but no getters,
 * with kind, comment, liker, moment id and time at fields 1 to 5. That numbering differs from
 * MomentNotice, where field 2 is the moment id and field 3 the comment. Bytes written here
 * therefore do not parse correctly as a MomentNotice.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A moment comment or like as stored.
 */
public final class MomentNotification extends ProtoMessage {
    private boolean hasKind;
    private int kind = 0;
    private boolean hasComment;
    private MomentComment comment = null;
    private boolean hasLiker;
    private MomentLiker liker = null;
    private boolean hasMomentId;
    private String momentId = "";
    private boolean hasTime;
    private long time = 0L;
    private int memoizedSize = -1;

    public MomentNotification setKind(int value) {
        hasKind = true;
        this.kind = value;
        return this;
    }

    /**
     * Both setItem overloads can be called on one object, and neither clears the other. writeTo
     * can then emit a comment at field 2 and a liker at field 3 together.
     */
    public MomentNotification setItem(MomentComment value) {
        hasComment = true;
        this.comment = value;
        return this;
    }

    public MomentNotification setItem(MomentLiker value) {
        hasLiker = true;
        this.liker = value;
        return this;
    }

    public MomentNotification setMomentId(String value) {
        hasMomentId = true;
        this.momentId = value;
        return this;
    }

    public MomentNotification setTime(long value) {
        hasTime = true;
        this.time = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasKind) {
            output.writeInt32(1, kind);
        }
        if (hasComment) {
            output.writeMessage(2, comment);
        }
        if (hasLiker) {
            output.writeMessage(3, liker);
        }
        if (hasMomentId) {
            output.writeString(4, momentId);
        }
        // The has-flag, not the value, decides whether a field is written. A time of 0 set through
        // setTime still goes out as field 5.
        if (hasTime) {
            output.writeInt64(5, time);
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
        if (hasKind) {
            size += CodedOutput.computeInt32Size(1, kind);
        }
        if (hasComment) {
            size += CodedOutput.computeMessageSize(2, comment);
        }
        if (hasLiker) {
            size += CodedOutput.computeMessageSize(3, liker);
        }
        if (hasMomentId) {
            size += CodedOutput.computeStringSize(4, momentId);
        }
        if (hasTime) {
            size += CodedOutput.computeInt64Size(5, time);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentNotification mergeFrom(CodedInput input) {
        // Reads fields 1 to 5 from tags 8, 18, 26, 34 and 40 (field × 8 + wire type). Nested
        // comment and liker records are replaced, not merged.
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                kind = input.readInt32();
                hasKind = true;
                break;
            }
            case 18: {
                MomentComment message = new MomentComment();
                input.readMessage(message);
                comment = message;
                hasComment = true;
                break;
            }
            case 26: {
                MomentLiker message = new MomentLiker();
                input.readMessage(message);
                liker = message;
                hasLiker = true;
                break;
            }
            case 34: {
                momentId = input.readString();
                hasMomentId = true;
                break;
            }
            case 40: {
                time = input.readInt64();
                hasTime = true;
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
