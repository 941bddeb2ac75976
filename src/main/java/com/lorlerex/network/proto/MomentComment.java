/*
 * Models one comment on a moment as optional protobuf-style fields numbered 1 to 12, including a
 * nested UserProfile2, raw content bytes and a repeated list of CommentAtUser mentions. Each
 * single-valued field has a has-flag that its setter or mergeFrom raises. writeTo and
 * getSerializedSize walk the fields in the same order, touching only flagged fields plus every
 * list entry. Moment id, status, link type, link flag and priority have no setters and are
 * private, so only mergeFrom fills them.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A comment on a moment.
 */
public final class MomentComment extends ProtoMessage {
    private boolean hasId;
    private String id = "";
    private boolean hasMomentId;
    private String momentId = "";
    private boolean hasUin;
    private int uin = 0;
    private boolean hasProfile;
    private UserProfile2 profile = null;
    private boolean hasContent;
    private MsgBodyBytes content = MsgBodyBytes.EMPTY;
    private boolean hasType;
    private int type = 0;
    private boolean hasTime;
    private long time = 0L;
    /**
     * Starts as the shared immutable empty list. addAtUser and mergeFrom swap in an ArrayList
     * before the first add, because adding to the empty list would throw
     * UnsupportedOperationException.
     */
    private List<CommentAtUser> atUsers = Collections.emptyList();
    private boolean hasStatus;
    private int status = 0;
    private boolean hasLinkType;
    private int linkType = 0;
    private boolean hasLinkFlag;
    private int linkFlag = 0;
    private boolean hasPriority;
    private int priority = 0;
    private int memoizedSize = -1;

    public String getId() {
        return id;
    }

    /**
     * Sets field 1, which getId reads back. Setting an empty string still raises hasId, so writeTo
     * emits the field with zero length.
     */
    public MomentComment setKey(String value) {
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

    public MomentComment setUin(int value) {
        hasUin = true;
        this.uin = value;
        return this;
    }

    public UserProfile2 getUserProfile() {
        return profile;
    }

    public MomentComment setProfile(UserProfile2 value) {
        hasProfile = true;
        this.profile = value;
        return this;
    }

    public MsgBodyBytes getContent() {
        return content;
    }

    public MomentComment setContent(MsgBodyBytes value) {
        hasContent = true;
        this.content = value;
        return this;
    }

    public int getType() {
        return type;
    }

    public MomentComment setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public long getTime() {
        return time;
    }

    public MomentComment setTimestamp(long value) {
        hasTime = true;
        this.time = value;
        return this;
    }

    /**
     * Returns the live list, not a copy. While no mention has been added it is the immutable empty
     * list, so new entries must go through addAtUser.
     */
    public List<CommentAtUser> getAtUsers() {
        return atUsers;
    }

    /**
     * An empty list here is either the shared empty list or a list a caller has cleared. Replacing
     * it loses no entries in either case.
     */
    public MomentComment addAtUser(CommentAtUser value) {
        if (this.atUsers.isEmpty()) {
            this.atUsers = new ArrayList<CommentAtUser>();
        }
        this.atUsers.add(value);
        return this;
    }

    public int getStatus() {
        return status;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getLinkFlag() {
        return linkFlag;
    }

    public int getPriority() {
        return priority;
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
        if (hasContent) {
            output.writeBytes(5, content);
        }
        if (hasType) {
            output.writeInt32(6, type);
        }
        if (hasTime) {
            output.writeInt64(7, time);
        }
        // Each mention is written as its own field-8 record, in list order, with no has-flag; an
        // empty list writes nothing.
        for (CommentAtUser item : atUsers) {
            output.writeMessage(8, item);
        }
        if (hasStatus) {
            output.writeInt32(9, status);
        }
        if (hasLinkType) {
            output.writeInt32(10, linkType);
        }
        if (hasLinkFlag) {
            output.writeInt32(11, linkFlag);
        }
        if (hasPriority) {
            output.writeInt32(12, priority);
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
            // The size counts one tag byte plus the varint. For example, uin 150 adds 1 + 2 = 3
            // bytes.
            size += CodedOutput.computeInt32Size(3, uin);
        }
        if (hasProfile) {
            size += CodedOutput.computeMessageSize(4, profile);
        }
        if (hasContent) {
            size += CodedOutput.computeBytesSize(5, content);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(6, type);
        }
        if (hasTime) {
            size += CodedOutput.computeInt64Size(7, time);
        }
        for (CommentAtUser item : atUsers) {
            size += CodedOutput.computeMessageSize(8, item);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(9, status);
        }
        if (hasLinkType) {
            size += CodedOutput.computeInt32Size(10, linkType);
        }
        if (hasLinkFlag) {
            size += CodedOutput.computeInt32Size(11, linkFlag);
        }
        if (hasPriority) {
            size += CodedOutput.computeInt32Size(12, priority);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentComment mergeFrom(CodedInput input) {
        // Reads tag by tag until tag 0 returns the object. Each case label is field number × 8 +
        // wire type: 24 = 3 × 8 + 0 for the varint uin, and 42 = 5 × 8 + 2 for the
        // length-delimited content.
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
            // Each field-4 record parses into a fresh UserProfile2 that replaces any earlier one.
            // Strings and numbers likewise keep the last value seen.
            case 34: {
                UserProfile2 message = new UserProfile2();
                input.readMessage(message);
                profile = message;
                hasProfile = true;
                break;
            }
            case 42: {
                content = input.readBytes();
                hasContent = true;
                break;
            }
            case 48: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 56: {
                time = input.readInt64();
                hasTime = true;
                break;
            }
            // Field 8 appends instead of replacing. Merging the same encoding twice therefore
            // doubles the mention list.
            case 66: {
                CommentAtUser message = new CommentAtUser();
                input.readMessage(message);
                if (atUsers.isEmpty()) {
                    atUsers = new ArrayList<CommentAtUser>();
                }
                atUsers.add(message);
                break;
            }
            case 72: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            case 80: {
                linkType = input.readInt32();
                hasLinkType = true;
                break;
            }
            case 88: {
                linkFlag = input.readInt32();
                hasLinkFlag = true;
                break;
            }
            case 96: {
                priority = input.readInt32();
                hasPriority = true;
                break;
            }
            // Unrecognised tags go to parseUnknownField. A false result ends parsing at once and
            // returns the fields read so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
