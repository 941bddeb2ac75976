/*
 * Message pairing a MsgHeader and a MsgContent, each written only after its setter has set the
 * matching has-flag. Setters return this so calls chain, as in new
 * ChannelMessage().setHeader(h).setContent(c). mergeFrom fills the same two fields from tags 10
 * and 18, the length-delimited forms of fields 1 and 2.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One chat message sent (cmd 11): header and content.
 */
public final class ChannelMessage extends ProtoMessage {
    private boolean hasHeader;
    private MsgHeader header = null;
    private boolean hasContent;
    private MsgContent content = null;
    private int memoizedSize = -1;

    public MsgHeader getHeader() {
        return header;
    }

    public ChannelMessage setHeader(MsgHeader value) {
        hasHeader = true;
        this.header = value;
        return this;
    }

    public MsgContent getContent() {
        return content;
    }

    public ChannelMessage setContent(MsgContent value) {
        hasContent = true;
        this.content = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasHeader) {
            output.writeMessage(1, header);
        }
        if (hasContent) {
            output.writeMessage(2, content);
        }
    }

    @Override
    public int getCachedSize() {
        // The size is computed only while memoizedSize is -1. After that, calls return the stored
        // value until getSerializedSize runs again.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasHeader) {
            size += CodedOutput.computeMessageSize(1, header);
        }
        if (hasContent) {
            size += CodedOutput.computeMessageSize(2, content);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ChannelMessage mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                // Each nested message is read into a new object that replaces the old one, so a
                // repeated tag keeps the last.
                MsgHeader message = new MsgHeader();
                input.readMessage(message);
                header = message;
                hasHeader = true;
                break;
            }
            case 18: {
                MsgContent message = new MsgContent();
                input.readMessage(message);
                content = message;
                hasContent = true;
                break;
            }
            default:
                // Unrecognised tags are skipped through parseUnknownField, and a false return from
                // it stops the loop.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
