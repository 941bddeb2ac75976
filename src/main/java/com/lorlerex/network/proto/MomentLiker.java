/*
 * Models one like on a moment as seven optional fields with has-flags, including a nested
 * UserProfile2. writeTo and getSerializedSize serialise the fields in order 1 to 7, and mergeFrom
 * rebuilds them tag by tag. Moment id and the field-7 status have no setters, so only mergeFrom
 * fills them. getCommentId returns field 1, the same value setId writes.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A like on a moment.
 */
public final class MomentLiker extends ProtoMessage {
    private boolean hasId;
    private String id = "";
    private boolean hasMomentId;
    private String momentId = "";
    private boolean hasUin;
    private int uin = 0;
    private boolean hasProfile;
    private UserProfile2 profile = null;
    private boolean hasType;
    private int type = 0;
    private boolean hasTime;
    private long time = 0L;
    private boolean hasStatus;
    /**
     * Field 7 is read by mergeFrom and written back by writeTo when present, and no getter returns
     * it.
     */
    private int status = 0;
    private int memoizedSize = -1;

    public String getCommentId() {
        return id;
    }

    public MomentLiker setId(String value) {
        hasId = true;
        this.id = value;
        return this;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getUin() {
        return uin;
    }

    public MomentLiker setUin(int value) {
        hasUin = true;
        this.uin = value;
        return this;
    }

    public UserProfile2 getUserProfile() {
        return profile;
    }

    /**
     * Stores the passed profile by reference as field 4. Later changes to that object appear in
     * the next writeTo.
     */
    public MomentLiker setUserInfo(UserProfile2 value) {
        hasProfile = true;
        this.profile = value;
        return this;
    }

    public int getType() {
        return type;
    }

    public MomentLiker setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public long getTime() {
        return time;
    }

    /**
     * Takes a long and writes it as int64 at field 6, so values beyond the int range are kept
     * whole.
     */
    public MomentLiker setCreateTime(long value) {
        hasTime = true;
        this.time = value;
        return this;
    }

    /** The like's state, which is its type: 1 stands, 3 taken back. */
    public int getStatus() {
        return type;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasId) {
            output.writeString(1, id);
        }
        if (hasMomentId) {
            output.writeString(2, momentId);
        }
        if (hasUin) {
            output.writeInt32(3, uin);
        }
        if (hasProfile) {
            output.writeMessage(4, profile);
        }
        // Type is field 5 here, while MomentComment puts content at 5 and type at 6. Bytes from
        // one class therefore do not parse correctly as the other.
        if (hasType) {
            output.writeInt32(5, type);
        }
        if (hasTime) {
            output.writeInt64(6, time);
        }
        if (hasStatus) {
            output.writeInt32(7, status);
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
        if (hasId) {
            size += CodedOutput.computeStringSize(1, id);
        }
        if (hasMomentId) {
            size += CodedOutput.computeStringSize(2, momentId);
        }
        if (hasUin) {
            size += CodedOutput.computeInt32Size(3, uin);
        }
        if (hasProfile) {
            size += CodedOutput.computeMessageSize(4, profile);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(5, type);
        }
        if (hasTime) {
            size += CodedOutput.computeInt64Size(6, time);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(7, status);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentLiker mergeFrom(CodedInput input) {
        // Case labels are field × 8 + wire type: 40 = 5 × 8 + 0 is the varint type, 48 the int64
        // time and 56 the status. A repeated profile record (34) replaces the earlier one.
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                id = input.readString();
                hasId = true;
                break;
            }
            case 18: {
                momentId = input.readString();
                hasMomentId = true;
                break;
            }
            case 24: {
                uin = input.readInt32();
                hasUin = true;
                break;
            }
            case 34: {
                UserProfile2 message = new UserProfile2();
                input.readMessage(message);
                profile = message;
                hasProfile = true;
                break;
            }
            case 40: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 48: {
                time = input.readInt64();
                hasTime = true;
                break;
            }
            case 56: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            // A false answer from parseUnknownField stops parsing and returns the fields read so
            // far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
