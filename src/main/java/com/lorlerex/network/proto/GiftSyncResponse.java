/*
 * Decodes the gift sync reply into two repeated lists: GiftMsg entries from field 1 and
 * ProductDetail entries from field 2. mergeFrom appends to whichever list a tag names, so the two
 * kinds may interleave on the wire, while writeTo emits all of field 1 before any of field 2.
 * getSerializedSize sums both lists and caches the total for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Received gift sync reply (cmd 59).
 */
public final class GiftSyncResponse extends ProtoMessage {
    /**
     * Both lists start as the immutable empty list and become ArrayLists only when their first
     * entry is parsed; the getters expose the live lists.
     */
    private List<GiftMsg> gifts = Collections.emptyList();
    private List<ProductDetail> recvGifts = Collections.emptyList();
    private int memoizedSize = -1;

    public List<GiftMsg> getGifts() {
        return gifts;
    }

    public List<ProductDetail> getRecvGifts() {
        return recvGifts;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (GiftMsg item : gifts) {
            output.writeMessage(1, item);
        }
        for (ProductDetail item : recvGifts) {
            output.writeMessage(2, item);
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
     * Example: two GiftMsg entries of 4 bytes each and no ProductDetail give 2 × (1 tag + 1 length
     * + 4) = 12 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        for (GiftMsg item : gifts) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        for (ProductDetail item : recvGifts) {
            size += CodedOutput.computeMessageSize(2, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public GiftSyncResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                GiftMsg message = new GiftMsg();
                input.readMessage(message);
                // Testing isEmpty is enough, because a list becomes non-empty only after the swap
                // to an ArrayList.
                if (gifts.isEmpty()) {
                    gifts = new ArrayList<GiftMsg>();
                }
                gifts.add(message);
                break;
            }
            case 18: {
                ProductDetail message = new ProductDetail();
                input.readMessage(message);
                if (recvGifts.isEmpty()) {
                    recvGifts = new ArrayList<ProductDetail>();
                }
                recvGifts.add(message);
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
