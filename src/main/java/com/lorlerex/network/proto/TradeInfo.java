/*
 * Decodes a reply carrying one string, tradeNo, under protobuf field 1, with a has-flag recording
 * whether it arrived. writeTo and getSerializedSize emit the field only when that flag is set, and
 * getCachedSize reuses the last computed size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Create trade reply (cmd 47).
 */
public final class TradeInfo extends ProtoMessage {
    private boolean hasTradeNo;
    /**
     * getTradeNo returns this default when field 1 is absent, and hasTradeNo has no getter, so
     * callers cannot tell a missing field from one sent with the default value.
     */
    private String tradeNo = "";
    private int memoizedSize = -1;

    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasTradeNo) {
            output.writeString(1, tradeNo);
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
        if (hasTradeNo) {
            size += CodedOutput.computeStringSize(1, tradeNo);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public TradeInfo mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                tradeNo = input.readString();
                hasTradeNo = true;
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
