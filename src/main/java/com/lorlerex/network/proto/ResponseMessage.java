/*
 * Holds a byte payload (field 1), a nested CmdItem (field 2) and two int32 values (fields 3 and
 * 4). There are getters only, so values and has-flags are set solely by mergeFrom. writeTo
 * therefore re-emits exactly the fields that were parsed, in field order. getSerializedSize
 * follows the same flags and stores its total for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Sync reply: body, the new sync key, more flag and return code.
 */
public final class ResponseMessage extends ProtoMessage {
    private boolean hasBodyBytes;
    /**
     * Defaults to MsgBodyBytes.EMPTY, so getBodyBytes is non-null even when field 1 never arrived.
     */
    private MsgBodyBytes bodyBytes = MsgBodyBytes.EMPTY;
    private boolean hasCmdItem;
    /**
     * Stays null unless field 2 was parsed, and getCmdItem returns null in that case.
     */
    private CmdItem cmdItem = null;
    private boolean hasResultFlag;
    private int resultFlag = 0;
    private boolean hasRetCode;
    private int retCode = 0;
    private int memoizedSize = -1;

    public MsgBodyBytes getBodyBytes() {
        return bodyBytes;
    }

    public CmdItem getCmdItem() {
        return cmdItem;
    }

    /**
     * Returns 0 when field 3 was absent, which looks the same as an explicit 0.
     */
    public int getResultFlag() {
        return resultFlag;
    }

    public int getRetCode() {
        return retCode;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasBodyBytes) {
            output.writeBytes(1, bodyBytes);
        }
        if (hasCmdItem) {
            output.writeMessage(2, cmdItem);
        }
        if (hasResultFlag) {
            output.writeInt32(3, resultFlag);
        }
        if (hasRetCode) {
            output.writeInt32(4, retCode);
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
        if (hasBodyBytes) {
            // A bytes field costs a tag, a length varint and the payload: 200 bytes need a 2-byte
            // length, so 1 + 2 + 200 = 203.
            size += CodedOutput.computeBytesSize(1, bodyBytes);
        }
        if (hasCmdItem) {
            size += CodedOutput.computeMessageSize(2, cmdItem);
        }
        if (hasResultFlag) {
            size += CodedOutput.computeInt32Size(3, resultFlag);
        }
        if (hasRetCode) {
            size += CodedOutput.computeInt32Size(4, retCode);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ResponseMessage mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            // Tag 10 is bytes field 1, 18 is message field 2, and 24 and 32 are varint fields 3
            // and 4.
            switch (tag) {
            case 0:
                return this;
            case 10: {
                bodyBytes = input.readBytes();
                hasBodyBytes = true;
                break;
            }
            case 18: {
                // A fresh CmdItem replaces any earlier one, so with duplicates the last wins.
                CmdItem message = new CmdItem();
                input.readMessage(message);
                cmdItem = message;
                hasCmdItem = true;
                break;
            }
            case 24: {
                resultFlag = input.readInt32();
                hasResultFlag = true;
                break;
            }
            case 32: {
                retCode = input.readInt32();
                hasRetCode = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    // When parseUnknownField returns false, parsing stops with the fields already
                    // read.
                    return this;
                }
            }
        }
    }
}
