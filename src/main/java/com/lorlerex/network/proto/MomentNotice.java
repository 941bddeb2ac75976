/*
 * Holds a moment notice as six optional fields: a kind number, the moment id, a nested
 * MomentComment or MomentLiker, an ImageInfo and a time. Setters build it, and mergeFrom fills it
 * from bytes. writeTo and getSerializedSize visit fields 1 to 6 in order and skip any whose
 * has-flag is false. getMoment derives a fresh MomentDetail from the stored id and time.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A moment notification: another account's comment (type 1) or like (type 2) on one of the
 * user's moments, as the news page lists it.
 */
public final class MomentNotice extends ProtoMessage {
    private boolean hasType;
    private int type = 0;
    private boolean hasMomentsId;
    private String momentsId = "";
    private boolean hasComment;
    private MomentComment comment = null;
    private boolean hasLike;
    private MomentLiker like = null;
    private boolean hasImage;
    /**
     * Defaults to an empty ImageInfo rather than null, so getImage never returns null. Only
     * mergeFrom raises hasImage, so a notice built through setters never writes field 5.
     */
    private ImageInfo image = new ImageInfo();
    private boolean hasTime;
    private long time = 0L;
    private int memoizedSize = -1;

    public int getType() {
        return type;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public MomentComment getComment() {
        return comment;
    }

    public MomentLiker getLike() {
        return like;
    }

    public ImageInfo getImage() {
        return image;
    }

    /** The moment the notice is about, as far as the notice holds it: its id and time. */
    public MomentDetail getMoment() {
        // Builds a new MomentDetail on every call, so edits to the returned object do not reach
        // this notice. Unset fields carry their defaults into it.
        return new MomentDetail().setSubject(momentsId).setCreatedAt(time);
    }

    public MomentLiker getLikeRecord() {
        return like;
    }

    public MomentNotice setKind(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    /**
     * The argument's static type picks the overload. Setting the comment does not clear the like,
     * so fields 3 and 4 can both be present and writeTo emits both.
     */
    public MomentNotice setItem(MomentComment value) {
        hasComment = true;
        this.comment = value;
        return this;
    }

    public MomentNotice setItem(MomentLiker value) {
        hasLike = true;
        this.like = value;
        return this;
    }

    public MomentNotice setMomentId(String value) {
        hasMomentsId = true;
        this.momentsId = value;
        return this;
    }

    public MomentNotice setTime(long value) {
        hasTime = true;
        this.time = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasMomentsId) {
            output.writeString(2, momentsId);
        }
        if (hasComment) {
            output.writeMessage(3, comment);
        }
        if (hasLike) {
            output.writeMessage(4, like);
        }
        if (hasImage) {
            output.writeMessage(5, image);
        }
        if (hasTime) {
            output.writeInt64(6, time);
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
        if (hasMomentsId) {
            size += CodedOutput.computeStringSize(2, momentsId);
        }
        if (hasComment) {
            size += CodedOutput.computeMessageSize(3, comment);
        }
        if (hasLike) {
            size += CodedOutput.computeMessageSize(4, like);
        }
        if (hasImage) {
            size += CodedOutput.computeMessageSize(5, image);
        }
        if (hasTime) {
            size += CodedOutput.computeInt64Size(6, time);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentNotice mergeFrom(CodedInput input) {
        // Tag labels are field × 8 + wire type: 8 is the varint kind at field 1, 26 the comment at
        // field 3 and 48 the int64 time at field 6.
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 18: {
                momentsId = input.readString();
                hasMomentsId = true;
                break;
            }
            case 26: {
                MomentComment message = new MomentComment();
                input.readMessage(message);
                comment = message;
                hasComment = true;
                break;
            }
            case 34: {
                MomentLiker message = new MomentLiker();
                input.readMessage(message);
                like = message;
                hasLike = true;
                break;
            }
            // A fresh ImageInfo replaces the default object. This is the only path that raises
            // hasImage.
            case 42: {
                ImageInfo message = new ImageInfo();
                input.readMessage(message);
                image = message;
                hasImage = true;
                break;
            }
            case 48: {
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
