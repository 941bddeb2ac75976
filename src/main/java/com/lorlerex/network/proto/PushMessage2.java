/*
 * Decodes a message with int32 cmd and num (fields 1 and 2), a string text (field 3) and a nested
 * PushPayload (field 4), and can write it back. Each field has a presence flag, and only mergeFrom
 * sets it. writeTo and getSerializedSize include a field only when its flag is set, and
 * getSerializedSize also stores the total that getCachedSize returns.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One pulled push message (cmd 46).
 */
public final class PushMessage2 extends ProtoMessage {
    private boolean hasCmd;
    private int cmd = 0;
    private boolean hasNum;
    private int num = 0;
    private boolean hasText;
    private String text = "";
    private boolean hasPayload;
    private PushPayload payload = null;
    private int memoizedSize = -1;

    public int getCmd() {
        return cmd;
    }

    public int getNum() {
        return num;
    }

    /**
     * Lets callers tell a num that was absent from one sent as 0, since getNum returns 0 in both
     * cases.
     */
    public boolean hasNum() {
        return hasNum;
    }

    public String getText() {
        return text;
    }

    public PushPayload getPayload() {
        return payload;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasCmd) {
            output.writeInt32(1, cmd);
        }
        if (hasNum) {
            output.writeInt32(2, num);
        }
        if (hasText) {
            output.writeString(3, text);
        }
        if (hasPayload) {
            output.writeMessage(4, payload);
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
        if (hasCmd) {
            size += CodedOutput.computeInt32Size(1, cmd);
        }
        if (hasNum) {
            size += CodedOutput.computeInt32Size(2, num);
        }
        if (hasText) {
            size += CodedOutput.computeStringSize(3, text);
        }
        if (hasPayload) {
            size += CodedOutput.computeMessageSize(4, payload);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public PushMessage2 mergeFrom(CodedInput input) {
        for (;;) {
            // Tags are (field << 3) | wire type: 8 and 16 are varint fields 1 and 2, while 26 and
            // 34 are length-delimited fields 3 and 4. A repeated scalar tag overwrites the earlier
            // value.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                cmd = input.readInt32();
                hasCmd = true;
                break;
            }
            case 16: {
                num = input.readInt32();
                hasNum = true;
                break;
            }
            case 26: {
                text = input.readString();
                hasText = true;
                break;
            }
            // The nested message is read into a new PushPayload, so payload stays null when field
            // 4 is missing. If field 4 repeats, the later payload replaces the earlier one rather
            // than merging with it.
            case 34: {
                PushPayload message = new PushPayload();
                input.readMessage(message);
                payload = message;
                hasPayload = true;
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
