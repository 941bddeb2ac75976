/*
 * Carries a target id, an amount and a mode as int32 fields 1, 2 and 4, plus a nested MsgBody as
 * field 3. Each has a has-flag that its setter or mergeFrom raises. writeTo and getSerializedSize
 * emit only flagged fields in ascending number, so the two must change together. getSerializedSize
 * stores its total for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A sent gift.
 */
public final class SendGiftRequest extends ProtoMessage {
    private boolean hasTargetId;
    private int targetId = 0;
    private boolean hasAmount;
    private int amount = 0;
    private boolean hasGift;
    /**
     * Stays null until setGift or mergeFrom supplies one; field 3 is written only while hasGift is
     * set.
     */
    private MsgBody gift = null;
    private boolean hasMode;
    private int mode = 0;
    private int memoizedSize = -1;

    public SendGiftRequest setTargetId(int value) {
        hasTargetId = true;
        this.targetId = value;
        return this;
    }

    public SendGiftRequest setAmount(int value) {
        hasAmount = true;
        this.amount = value;
        return this;
    }

    public SendGiftRequest setGift(MsgBody value) {
        hasGift = true;
        this.gift = value;
        return this;
    }

    public SendGiftRequest setMode(int value) {
        hasMode = true;
        this.mode = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Fields are written in number order 1 to 4, so the nested gift sits between amount and
        // mode.
        if (hasTargetId) {
            output.writeInt32(1, targetId);
        }
        if (hasAmount) {
            output.writeInt32(2, amount);
        }
        if (hasGift) {
            output.writeMessage(3, gift);
        }
        if (hasMode) {
            output.writeInt32(4, mode);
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
        if (hasTargetId) {
            // For targetId 100 and amount 1 the two int32 fields add 2 + 2 = 4; values from 128 up
            // to 16383 need a second varint byte.
            size += CodedOutput.computeInt32Size(1, targetId);
        }
        if (hasAmount) {
            size += CodedOutput.computeInt32Size(2, amount);
        }
        if (hasGift) {
            // The gift adds a tag, a length varint and its own size: an 8-byte MsgBody adds 1 + 1
            // + 8 = 10.
            size += CodedOutput.computeMessageSize(3, gift);
        }
        if (hasMode) {
            size += CodedOutput.computeInt32Size(4, mode);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SendGiftRequest mergeFrom(CodedInput input) {
        for (;;) {
            // Tags 8, 16 and 32 are varint fields 1, 2 and 4; 26 = 3<<3|2 is the length-delimited
            // gift.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                targetId = input.readInt32();
                hasTargetId = true;
                break;
            }
            case 16: {
                amount = input.readInt32();
                hasAmount = true;
                break;
            }
            case 26: {
                // A fresh MsgBody replaces any earlier gift rather than merging into it.
                MsgBody message = new MsgBody();
                input.readMessage(message);
                gift = message;
                hasGift = true;
                break;
            }
            case 32: {
                mode = input.readInt32();
                hasMode = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    // When parseUnknownField returns false, the request is returned with the
                    // fields read so far.
                    return this;
                }
            }
        }
    }
}
