/*
 * Carries a coin purchase as a JSON string, an order id and a quantity. The setters mark each
 * field present, writeTo emits the present fields as fields 1 to 3, and getSerializedSize sums the
 * same fields and caches the total for getCachedSize. mergeFrom reverses the encoding, but there
 * are no getters, so parsed values flow back out only through writeTo.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Buy goods with coins request (cmd 82).
 */
public final class GiftGoods extends ProtoMessage {
    private boolean hasJson;
    private String json = "";
    private boolean hasOrderId;
    private String orderId = "";
    private boolean hasQuantity;
    private int quantity = 0;
    private int memoizedSize = -1;

    public GiftGoods setJson(String value) {
        hasJson = true;
        this.json = value;
        return this;
    }

    public GiftGoods setOrderId(String value) {
        hasOrderId = true;
        this.orderId = value;
        return this;
    }

    /**
     * quantity is an int32: values 0 to 127 take one varint byte, while a negative count encodes
     * as a ten-byte varint under protobuf rules.
     */
    public GiftGoods setQuantity(int value) {
        hasQuantity = true;
        this.quantity = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasJson) {
            output.writeString(1, json);
        }
        if (hasOrderId) {
            output.writeString(2, orderId);
        }
        if (hasQuantity) {
            output.writeInt32(3, quantity);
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
     * Example: json "{}" (1 tag + 1 length + 2 bytes = 4), no order id and quantity 3 (2 bytes)
     * give 6.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasJson) {
            size += CodedOutput.computeStringSize(1, json);
        }
        if (hasOrderId) {
            size += CodedOutput.computeStringSize(2, orderId);
        }
        if (hasQuantity) {
            size += CodedOutput.computeInt32Size(3, quantity);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tags 10 and 18 are the length-delimited strings of fields 1 and 2, and 24 is field 3 as a
     * varint; any other tag is handed to parseUnknownField.
     */
    @Override
    public GiftGoods mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                json = input.readString();
                hasJson = true;
                break;
            }
            case 18: {
                orderId = input.readString();
                hasOrderId = true;
                break;
            }
            case 24: {
                quantity = input.readInt32();
                hasQuantity = true;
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
