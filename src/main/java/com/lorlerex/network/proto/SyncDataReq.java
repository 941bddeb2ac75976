/*
 * Builds a sync request from an optional int32 opcode (field 1), a repeated CmdItem list (field 2)
 * and an optional byte body (field 3), using chained setters and addItem. writeTo and
 * getSerializedSize walk the fields in that order, emitting the opcode and body only when set and
 * one nested message per CmdItem. mergeFrom reads the same layout back, appending items in wire
 * order.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sync request: opcode, the stored sync keys and a body.
 */
public final class SyncDataReq extends ProtoMessage {
    private boolean hasOpcode;
    private int opcode = 0;
    /**
     * Starts as the shared immutable empty list; addItem and mergeFrom swap in an ArrayList on
     * first use, so nothing is ever added to the immutable list.
     */
    private List<CmdItem> items = Collections.emptyList();
    private boolean hasBody;
    private MsgBodyBytes body = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;

    public SyncDataReq setOpcode(int value) {
        hasOpcode = true;
        this.opcode = value;
        return this;
    }

    public SyncDataReq addItem(CmdItem value) {
        if (this.items.isEmpty()) {
            this.items = new ArrayList<CmdItem>();
        }
        this.items.add(value);
        return this;
    }

    public SyncDataReq setBody(MsgBodyBytes value) {
        hasBody = true;
        this.body = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasOpcode) {
            output.writeInt32(1, opcode);
        }
        // Items keep insertion order on the wire; an empty list writes nothing for field 2.
        for (CmdItem item : items) {
            output.writeMessage(2, item);
        }
        if (hasBody) {
            output.writeBytes(3, body);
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
        if (hasOpcode) {
            size += CodedOutput.computeInt32Size(1, opcode);
        }
        // Each item costs its tag byte, a length varint and its own encoded size.
        for (CmdItem item : items) {
            size += CodedOutput.computeMessageSize(2, item);
        }
        if (hasBody) {
            size += CodedOutput.computeBytesSize(3, body);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SyncDataReq mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                opcode = input.readInt32();
                hasOpcode = true;
                break;
            }
            // Tag 18 is field 2, length-delimited (2 << 3 | 2).
            case 18: {
                CmdItem message = new CmdItem();
                input.readMessage(message);
                if (items.isEmpty()) {
                    items = new ArrayList<CmdItem>();
                }
                items.add(message);
                break;
            }
            // Tag 26 is field 3; a repeated body replaces the earlier one.
            case 26: {
                body = input.readBytes();
                hasBody = true;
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
