/*
 * Read-only message of three optional fields, all filled by mergeFrom: a code, errorInfo bytes and
 * a nested DeviceInfo promotion. Has-flags set while parsing decide which fields writeTo and
 * getSerializedSize emit. getCachedSize returns the size from the first getSerializedSize call.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Reply to buying goods with coins (cmd 82).
 */
public final class BuyGoodsResponse extends ProtoMessage {
    private boolean hasCode;
    private int code = 0;
    private boolean hasErrorInfo;
    private MsgBodyBytes errorInfo = MsgBodyBytes.EMPTY;
    private boolean hasPromotion;
    private DeviceInfo promotion = null;
    /**
     * Stays -1 until getSerializedSize has run once.
     */
    private int memoizedSize = -1;

    public int getCode() {
        return code;
    }

    public MsgBodyBytes getErrorInfo() {
        return errorInfo;
    }

    public DeviceInfo getPromotion() {
        return promotion;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasCode) {
            output.writeInt32(1, code);
        }
        if (hasErrorInfo) {
            output.writeBytes(2, errorInfo);
        }
        if (hasPromotion) {
            output.writeMessage(3, promotion);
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
        if (hasCode) {
            size += CodedOutput.computeInt32Size(1, code);
        }
        if (hasErrorInfo) {
            size += CodedOutput.computeBytesSize(2, errorInfo);
        }
        if (hasPromotion) {
            size += CodedOutput.computeMessageSize(3, promotion);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public BuyGoodsResponse mergeFrom(CodedInput input) {
        for (;;) {
            // Tag 8 is field 1 as a varint (1 × 8 + 0). Tags 18 and 26 are fields 2 and 3 as
            // length-delimited data (2 × 8 + 2 and 3 × 8 + 2).
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                code = input.readInt32();
                hasCode = true;
                break;
            }
            case 18: {
                errorInfo = input.readBytes();
                hasErrorInfo = true;
                break;
            }
            case 26: {
                // The nested DeviceInfo is parsed into a new object, so a second field 3 replaces
                // the first rather than merging with it.
                DeviceInfo message = new DeviceInfo();
                input.readMessage(message);
                promotion = message;
                hasPromotion = true;
                break;
            }
            default:
                // A false from parseUnknownField ends parsing early; the fields already read stay
                // set.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
