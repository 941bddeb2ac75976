/*
 * Models a topic record with twenty-two numbered fields: strings, int32 values, byte blobs, a
 * repeated ReplyStatus list under field 11 and a nested UserProfile2 under field 15. Every
 * non-list field has a has-flag that its setter or mergeFrom raises, and writeTo and
 * getSerializedSize emit only flagged fields, in ascending field number, plus every list entry.
 * Setters exist for the fields a caller fills before sending, while fields 15 to 22 can only be
 * filled by mergeFrom or parseFrom. getCachedSize reuses the total stored by the last
 * getSerializedSize.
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
 * A topic.
 */
public final class SyncSummary extends ProtoMessage {
    /**
     * Each has-flag pairs with the value after it; it is raised by the setter or by mergeFrom and
     * never lowered, so once set the field is always written, even when its value equals the
     * default.
     */
    private boolean hasKey;
    private String key = "";
    private boolean hasType;
    private int type = 0;
    private boolean hasUserId;
    private int userId = 0;
    private boolean hasCreateTime;
    private int createTime = 0;
    private boolean hasFlags;
    private int flags = 0;
    private boolean hasState;
    private int state = 0;
    /**
     * status, operation and titleNumber have setters and are encoded and decoded, but no getter
     * here returns them.
     */
    private boolean hasStatus;
    private int status = 0;
    private boolean hasOperation;
    private int operation = 0;
    private boolean hasTitleNumber;
    private int titleNumber = 0;
    private boolean hasViewCount;
    private int viewCount = 0;
    /**
     * Starts as the shared immutable empty list; addOption and mergeFrom replace it with an
     * ArrayList on the first add, and getOptions returns whichever list is current.
     */
    private List<ReplyStatus> options = Collections.emptyList();
    private boolean hasThumb;
    /**
     * The byte fields default to MsgBodyBytes.EMPTY, so their getters return EMPTY rather than
     * null when the field never arrived, and a missing field reads the same as an empty one.
     */
    private MsgBodyBytes thumb = MsgBodyBytes.EMPTY;
    private boolean hasLocation;
    private MsgBodyBytes location = MsgBodyBytes.EMPTY;
    private boolean hasAuthor;
    private MsgBodyBytes author = MsgBodyBytes.EMPTY;
    private boolean hasUserProfile;
    /**
     * Null until mergeFrom reads field 15; no setter assigns it, so hasUserProfile is raised only
     * while parsing and getUserProfile returns null for a topic built by hand.
     */
    private UserProfile2 userProfile = null;
    private boolean hasLastReplyTime;
    private int lastReplyTime = 0;
    private boolean hasLikeNum;
    private int likeNum = 0;
    private boolean hasCount;
    private int count = 0;
    private boolean hasReadStatus;
    private int readStatus = 0;
    private boolean hasRemarkInfo;
    private String remarkInfo = "";
    private boolean hasSeq;
    private int seq = 0;
    private boolean hasSyncType;
    private int syncType = 0;
    /**
     * -1 marks the size as not computed; getSerializedSize overwrites it on every call.
     */
    private int memoizedSize = -1;

    public String getKey() {
        return key;
    }

    /**
     * Accepts any string, including empty; once called, field 1 is written even for "".
     */
    public SyncSummary setKey(String value) {
        hasKey = true;
        this.key = value;
        return this;
    }

    public int getType() {
        return type;
    }

    public SyncSummary setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public SyncSummary setUserId(int value) {
        hasUserId = true;
        this.userId = value;
        return this;
    }

    public int getCreateTime() {
        return createTime;
    }

    public SyncSummary setCreateTime(int value) {
        hasCreateTime = true;
        this.createTime = value;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public SyncSummary setFlags(int value) {
        hasFlags = true;
        this.flags = value;
        return this;
    }

    public int getState() {
        return state;
    }

    public SyncSummary setState(int value) {
        hasState = true;
        this.state = value;
        return this;
    }

    public SyncSummary setStatus(int value) {
        hasStatus = true;
        this.status = value;
        return this;
    }

    public SyncSummary setOperation(int value) {
        hasOperation = true;
        this.operation = value;
        return this;
    }

    public SyncSummary setTitleNumber(int value) {
        hasTitleNumber = true;
        this.titleNumber = value;
        return this;
    }

    /**
     * Reads the value stored by setViewCount or by tag 80 in mergeFrom.
     */
    public int getViews() {
        return viewCount;
    }

    public SyncSummary setViewCount(int value) {
        hasViewCount = true;
        this.viewCount = value;
        return this;
    }

    public List<ReplyStatus> getOptions() {
        return options;
    }

    /**
     * Checks isEmpty rather than identity, so an empty ArrayList is also swapped for a new one,
     * which loses nothing.
     */
    public SyncSummary addOption(ReplyStatus value) {
        if (this.options.isEmpty()) {
            this.options = new ArrayList<ReplyStatus>();
        }
        this.options.add(value);
        return this;
    }

    public MsgBodyBytes getThumb() {
        return thumb;
    }

    /**
     * Stores the value that is written as bytes field 12 and returned by getThumb.
     */
    public SyncSummary setThumbData(MsgBodyBytes value) {
        hasThumb = true;
        this.thumb = value;
        return this;
    }

    public MsgBodyBytes getLocation() {
        return location;
    }

    public SyncSummary setLocation(MsgBodyBytes value) {
        hasLocation = true;
        this.location = value;
        return this;
    }

    public MsgBodyBytes getAuthor() {
        return author;
    }

    public SyncSummary setAuthor(MsgBodyBytes value) {
        hasAuthor = true;
        this.author = value;
        return this;
    }

    public UserProfile2 getUserProfile() {
        return userProfile;
    }

    public int getLastReplyTime() {
        return lastReplyTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCount() {
        return count;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Returns "" when field 20 never arrived.
     */
    public String getRemarkInfo() {
        return remarkInfo;
    }

    public int getSeq() {
        return seq;
    }

    public int getSyncType() {
        return syncType;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Field order here matches getSerializedSize and mergeFrom; adding a field means adding it
        // to all three.
        if (hasKey) {
            output.writeString(1, key);
        }
        if (hasType) {
            output.writeInt32(2, type);
        }
        if (hasUserId) {
            output.writeInt32(3, userId);
        }
        if (hasCreateTime) {
            output.writeInt32(4, createTime);
        }
        if (hasFlags) {
            output.writeInt32(5, flags);
        }
        if (hasState) {
            output.writeInt32(6, state);
        }
        if (hasStatus) {
            output.writeInt32(7, status);
        }
        if (hasOperation) {
            output.writeInt32(8, operation);
        }
        if (hasTitleNumber) {
            output.writeInt32(9, titleNumber);
        }
        if (hasViewCount) {
            output.writeInt32(10, viewCount);
        }
        // Each option becomes its own field 11 entry, in list order.
        for (ReplyStatus item : options) {
            output.writeMessage(11, item);
        }
        if (hasThumb) {
            output.writeBytes(12, thumb);
        }
        if (hasLocation) {
            output.writeBytes(13, location);
        }
        if (hasAuthor) {
            output.writeBytes(14, author);
        }
        // Only reached after mergeFrom has read a field 15, since nothing else raises
        // hasUserProfile.
        if (hasUserProfile) {
            output.writeMessage(15, userProfile);
        }
        if (hasLastReplyTime) {
            output.writeInt32(16, lastReplyTime);
        }
        if (hasLikeNum) {
            output.writeInt32(17, likeNum);
        }
        if (hasCount) {
            output.writeInt32(18, count);
        }
        if (hasReadStatus) {
            output.writeInt32(19, readStatus);
        }
        if (hasRemarkInfo) {
            output.writeString(20, remarkInfo);
        }
        if (hasSeq) {
            output.writeInt32(21, seq);
        }
        if (hasSyncType) {
            output.writeInt32(22, syncType);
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
        // Example: key "t1" with type 3 costs (1 + 1 + 2) + (1 + 1) = 6 bytes.
        if (hasKey) {
            size += CodedOutput.computeStringSize(1, key);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(2, type);
        }
        if (hasUserId) {
            size += CodedOutput.computeInt32Size(3, userId);
        }
        if (hasCreateTime) {
            size += CodedOutput.computeInt32Size(4, createTime);
        }
        if (hasFlags) {
            size += CodedOutput.computeInt32Size(5, flags);
        }
        if (hasState) {
            size += CodedOutput.computeInt32Size(6, state);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(7, status);
        }
        if (hasOperation) {
            size += CodedOutput.computeInt32Size(8, operation);
        }
        if (hasTitleNumber) {
            size += CodedOutput.computeInt32Size(9, titleNumber);
        }
        if (hasViewCount) {
            size += CodedOutput.computeInt32Size(10, viewCount);
        }
        // Each ReplyStatus is counted with its tag byte, a length varint and its own encoded size.
        for (ReplyStatus item : options) {
            size += CodedOutput.computeMessageSize(11, item);
        }
        // Example: a 10-byte thumb costs 1 tag byte, 1 length byte and 10 data bytes, 12 in all.
        if (hasThumb) {
            size += CodedOutput.computeBytesSize(12, thumb);
        }
        if (hasLocation) {
            size += CodedOutput.computeBytesSize(13, location);
        }
        if (hasAuthor) {
            size += CodedOutput.computeBytesSize(14, author);
        }
        // Relies on hasUserProfile being true only alongside a parsed, non-null userProfile.
        if (hasUserProfile) {
            size += CodedOutput.computeMessageSize(15, userProfile);
        }
        // From field 16 on, the tag value is 128 or more and takes two varint bytes, so each of
        // these fields costs one tag byte more than fields 1 to 15.
        if (hasLastReplyTime) {
            size += CodedOutput.computeInt32Size(16, lastReplyTime);
        }
        if (hasLikeNum) {
            size += CodedOutput.computeInt32Size(17, likeNum);
        }
        if (hasCount) {
            size += CodedOutput.computeInt32Size(18, count);
        }
        if (hasReadStatus) {
            size += CodedOutput.computeInt32Size(19, readStatus);
        }
        // Field 20's tag 162 takes two bytes, so remark "ok" costs 2 + 1 + 2 = 5 bytes.
        if (hasRemarkInfo) {
            size += CodedOutput.computeStringSize(20, remarkInfo);
        }
        if (hasSeq) {
            size += CodedOutput.computeInt32Size(21, seq);
        }
        if (hasSyncType) {
            size += CodedOutput.computeInt32Size(22, syncType);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SyncSummary mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            // A tag of 0 stops parsing and returns the message as read so far.
            case 0:
                return this;
            // Tags encode field << 3 | wire type: 10 is string field 1, 16 to 80 are varint fields
            // 2 to 10, and 90 to 122 are length-delimited fields 11 to 15.
            case 10: {
                key = input.readString();
                hasKey = true;
                break;
            }
            case 16: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 24: {
                userId = input.readInt32();
                hasUserId = true;
                break;
            }
            case 32: {
                createTime = input.readInt32();
                hasCreateTime = true;
                break;
            }
            case 40: {
                flags = input.readInt32();
                hasFlags = true;
                break;
            }
            case 48: {
                state = input.readInt32();
                hasState = true;
                break;
            }
            case 56: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            case 64: {
                operation = input.readInt32();
                hasOperation = true;
                break;
            }
            case 72: {
                titleNumber = input.readInt32();
                hasTitleNumber = true;
                break;
            }
            case 80: {
                viewCount = input.readInt32();
                hasViewCount = true;
                break;
            }
            // Each field 11 entry is parsed into a new ReplyStatus and appended, so options keep
            // wire order.
            case 90: {
                ReplyStatus message = new ReplyStatus();
                input.readMessage(message);
                if (options.isEmpty()) {
                    options = new ArrayList<ReplyStatus>();
                }
                options.add(message);
                break;
            }
            case 98: {
                thumb = input.readBytes();
                hasThumb = true;
                break;
            }
            case 106: {
                location = input.readBytes();
                hasLocation = true;
                break;
            }
            case 114: {
                author = input.readBytes();
                hasAuthor = true;
                break;
            }
            // A later field 15 replaces the earlier profile with a freshly parsed one.
            case 122: {
                UserProfile2 message = new UserProfile2();
                input.readMessage(message);
                userProfile = message;
                hasUserProfile = true;
                break;
            }
            // Tag 128 is 16 << 3 | 0; from here the varint fields 16 to 19 and 21 to 22 use tags
            // 128 to 152 and 168 to 176.
            case 128: {
                lastReplyTime = input.readInt32();
                hasLastReplyTime = true;
                break;
            }
            case 136: {
                likeNum = input.readInt32();
                hasLikeNum = true;
                break;
            }
            case 144: {
                count = input.readInt32();
                hasCount = true;
                break;
            }
            case 152: {
                readStatus = input.readInt32();
                hasReadStatus = true;
                break;
            }
            // Tag 162 is 20 << 3 | 2, the length-delimited remark string.
            case 162: {
                remarkInfo = input.readString();
                hasRemarkInfo = true;
                break;
            }
            case 168: {
                seq = input.readInt32();
                hasSeq = true;
                break;
            }
            case 176: {
                syncType = input.readInt32();
                hasSyncType = true;
                break;
            }
            // Unlisted tags go to parseUnknownField; a false result stops parsing and keeps the
            // fields read so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Parses into a new instance through ProtoMessage's byte-array mergeFrom and casts the result
     * back to SyncSummary.
     */
    public static SyncSummary parseFrom(byte[] data) {
        return (SyncSummary) new SyncSummary().mergeFrom(data);
    }
}
