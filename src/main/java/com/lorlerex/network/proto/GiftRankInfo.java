/*
 * Decodes one rank row: three int32 values (uin, rank, score) and the nested ImageInfo and
 * UserProfile2 messages, each tracked by a has-flag that mergeFrom sets when the field is read.
 * writeTo and getSerializedSize encode the flagged fields as fields 1 to 5 and test the same
 * flags, so the computed size matches the written bytes. GiftRecordPage builds a list of these
 * from its repeated field 1.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One gift rank entry.
 */
public final class GiftRankInfo extends ProtoMessage {
    private boolean hasUin;
    private int uin = 0;
    private boolean hasRank;
    private int rank = 0;
    private boolean hasScore;
    private int score = 0;
    private boolean hasAvatar;
    /**
     * Null until field 4 arrives; getAvatar, and likewise getUser, return null when the reply left
     * the field out.
     */
    private ImageInfo avatar = null;
    private boolean hasUser;
    private UserProfile2 user = null;
    private int memoizedSize = -1;

    public int getUin() {
        return uin;
    }

    /**
     * rank and score are returned as sent; no ordering between entries is checked here.
     */
    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public ImageInfo getAvatar() {
        return avatar;
    }

    public UserProfile2 getUser() {
        return user;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasUin) {
            output.writeInt32(1, uin);
        }
        if (hasRank) {
            output.writeInt32(2, rank);
        }
        if (hasScore) {
            output.writeInt32(3, score);
        }
        if (hasAvatar) {
            output.writeMessage(4, avatar);
        }
        if (hasUser) {
            output.writeMessage(5, user);
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    /**
     * Example: uin 300 needs a two-byte varint, so uin 300 plus rank 1 gives (1 + 2) + (1 + 1) = 5
     * bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasUin) {
            size += CodedOutput.computeInt32Size(1, uin);
        }
        if (hasRank) {
            size += CodedOutput.computeInt32Size(2, rank);
        }
        if (hasScore) {
            size += CodedOutput.computeInt32Size(3, score);
        }
        if (hasAvatar) {
            size += CodedOutput.computeMessageSize(4, avatar);
        }
        if (hasUser) {
            size += CodedOutput.computeMessageSize(5, user);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1 to 3 as varints; 34 and 42 are fields 4 and 5 as nested
     * messages, each parsed into a new instance that replaces any earlier one.
     */
    @Override
    public GiftRankInfo mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                uin = input.readInt32();
                hasUin = true;
                break;
            }
            case 16: {
                rank = input.readInt32();
                hasRank = true;
                break;
            }
            case 24: {
                score = input.readInt32();
                hasScore = true;
                break;
            }
            case 34: {
                ImageInfo message = new ImageInfo();
                input.readMessage(message);
                avatar = message;
                hasAvatar = true;
                break;
            }
            case 42: {
                UserProfile2 message = new UserProfile2();
                input.readMessage(message);
                user = message;
                hasUser = true;
                break;
            }
            // A false result from parseUnknownField stops parsing and returns the row as read so
            // far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
