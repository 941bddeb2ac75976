/*
 * Models one received gift as five int32 header values (sender, receiver, category, state, time)
 * plus a nested GiftItem and UserProfile2. mergeFrom is the only way in: it reads tagged fields in
 * any order, replaces nested messages on repeats and sets a has-flag per field. writeTo and
 * getSerializedSize walk those flags in the same field order, 1 to 7, and the size is cached in
 * memoizedSize for getCachedSize. GiftSyncResponse parses a list of these.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A received gift, also an entry of a FeedPage.
 */
public final class GiftMsg extends ProtoMessage {
    /**
     * Getters return 0 for an absent int field and null for an absent nested message; with no has
     * accessors, callers cannot tell a sent 0 from a missing field.
     */
    private boolean hasFromUin;
    private int fromUin = 0;
    private boolean hasToUin;
    private int toUin = 0;
    private boolean hasCategory;
    private int category = 0;
    private boolean hasState;
    private int state = 0;
    private boolean hasTime;
    private int time = 0;
    private boolean hasGiftItem;
    private GiftItem giftItem = null;
    private boolean hasUserProfile;
    private UserProfile2 userProfile = null;
    private int memoizedSize = -1;

    public int getFromUin() {
        return fromUin;
    }

    public int getToUin() {
        return toUin;
    }

    public int getCategory() {
        return category;
    }

    public int getState() {
        return state;
    }

    /**
     * Returned exactly as received; this class applies no unit or offset to it.
     */
    public int getTime() {
        return time;
    }

    public GiftItem getGiftItem() {
        return giftItem;
    }

    public UserProfile2 getUserProfile() {
        return userProfile;
    }

    /**
     * Encodes only the fields mergeFrom marked present, so re-encoding a parsed gift drops any
     * unknown fields it skipped.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasFromUin) {
            output.writeInt32(1, fromUin);
        }
        if (hasToUin) {
            output.writeInt32(2, toUin);
        }
        if (hasCategory) {
            output.writeInt32(3, category);
        }
        if (hasState) {
            output.writeInt32(4, state);
        }
        if (hasTime) {
            output.writeInt32(5, time);
        }
        if (hasGiftItem) {
            output.writeMessage(6, giftItem);
        }
        if (hasUserProfile) {
            output.writeMessage(7, userProfile);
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
     * Example: fromUin 5 and toUin 7 with nothing else give 2 + 2 = 4 bytes, since each small
     * int32 costs one tag byte and one value byte.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasFromUin) {
            size += CodedOutput.computeInt32Size(1, fromUin);
        }
        if (hasToUin) {
            size += CodedOutput.computeInt32Size(2, toUin);
        }
        if (hasCategory) {
            size += CodedOutput.computeInt32Size(3, category);
        }
        if (hasState) {
            size += CodedOutput.computeInt32Size(4, state);
        }
        if (hasTime) {
            size += CodedOutput.computeInt32Size(5, time);
        }
        if (hasGiftItem) {
            size += CodedOutput.computeMessageSize(6, giftItem);
        }
        if (hasUserProfile) {
            size += CodedOutput.computeMessageSize(7, userProfile);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tags 8 to 40 step by 8 because fields 1 to 5 all use the varint wire type; 50 and 58 are
     * fields 6 and 7 as length-delimited messages.
     */
    @Override
    public GiftMsg mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                fromUin = input.readInt32();
                hasFromUin = true;
                break;
            }
            case 16: {
                toUin = input.readInt32();
                hasToUin = true;
                break;
            }
            case 24: {
                category = input.readInt32();
                hasCategory = true;
                break;
            }
            case 32: {
                state = input.readInt32();
                hasState = true;
                break;
            }
            case 40: {
                time = input.readInt32();
                hasTime = true;
                break;
            }
            case 50: {
                // A fresh GiftItem per occurrence means a second field 6 discards the first
                // instead of merging into it.
                GiftItem message = new GiftItem();
                input.readMessage(message);
                giftItem = message;
                hasGiftItem = true;
                break;
            }
            case 58: {
                UserProfile2 message = new UserProfile2();
                input.readMessage(message);
                userProfile = message;
                hasUserProfile = true;
                break;
            }
            // When parseUnknownField returns false the loop ends, keeping everything read up to
            // that point.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
