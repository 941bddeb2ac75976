/*
 * Holds the fields of one chat message body and converts them to and from the tag-prefixed wire
 * form that CodedOutput writes and CodedInput reads. Each field has a has-flag that is set by its
 * setter or by mergeFrom, and writeTo and getSerializedSize act only on flagged fields, so an
 * unset field is left off the wire rather than written as its default. getSerializedSize stores
 * its total in memoizedSize, which getCachedSize then returns. Field numbers 1 to 11 must match
 * across writeTo, getSerializedSize and the tag cases in mergeFrom.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Body of a chat message.
 */
public final class MsgBody extends ProtoMessage {
    /**
     * A has-flag records that its field was set or parsed, not that it holds a non-default value:
     * setting msgType to 0 still writes field 1 with the value 0.
     */
    private boolean hasMsgType;
    private int msgType = 0;
    private boolean hasContent;
    private MsgBodyBytes content = MsgBodyBytes.EMPTY;
    private boolean hasTitle;
    private MsgBodyBytes title = MsgBodyBytes.EMPTY;
    private boolean hasSubject;
    private MsgBodyBytes subject = MsgBodyBytes.EMPTY;
    private boolean hasPreview;
    private MsgBodyBytes preview = MsgBodyBytes.EMPTY;
    private boolean hasNote;
    private String note = "";
    private boolean hasGiftType;
    private int giftType = 0;
    private boolean hasPayload;
    private MsgBodyBytes payload = MsgBodyBytes.EMPTY;
    private boolean hasDisplayMsg;
    private MsgBodyBytes displayMsg = MsgBodyBytes.EMPTY;
    private boolean hasKeywordMsg;
    private MsgBodyBytes keywordMsg = MsgBodyBytes.EMPTY;
    private boolean hasGiftInfo;
    private MsgBodyBytes giftInfo = MsgBodyBytes.EMPTY;
    /**
     * Starts at -1, which means the size has not been computed yet. Setters do not reset it, so it
     * holds the total from the last getSerializedSize call.
     */
    private int memoizedSize = -1;

    /**
     * Returns msgType, which stays 0 until setMsgType or mergeFrom assigns it.
     */
    public int getType() {
        return msgType;
    }

    public MsgBody setMsgType(int value) {
        hasMsgType = true;
        this.msgType = value;
        return this;
    }

    public MsgBodyBytes getContent() {
        return content;
    }

    /**
     * Each setter raises the has-flag before it stores the value and returns this, so calls can be
     * chained.
     */
    public MsgBody setContent(MsgBodyBytes value) {
        hasContent = true;
        this.content = value;
        return this;
    }

    public MsgBody setTitle(MsgBodyBytes value) {
        hasTitle = true;
        this.title = value;
        return this;
    }

    public MsgBody setSubject(MsgBodyBytes value) {
        hasSubject = true;
        this.subject = value;
        return this;
    }

    public MsgBody setPreview(MsgBodyBytes value) {
        hasPreview = true;
        this.preview = value;
        return this;
    }

    public MsgBody setNote(String value) {
        hasNote = true;
        this.note = value;
        return this;
    }

    public MsgBody setGiftType(int value) {
        hasGiftType = true;
        this.giftType = value;
        return this;
    }

    public MsgBody setPayload(MsgBodyBytes value) {
        hasPayload = true;
        this.payload = value;
        return this;
    }

    /**
     * displayMsg, keywordMsg and giftInfo have no setters, so their has-flags are raised only by
     * mergeFrom, and writeTo emits them only when they were read from input earlier.
     */
    public MsgBodyBytes getDisplayMsg() {
        return displayMsg;
    }

    public MsgBodyBytes getKeywordMsg() {
        return keywordMsg;
    }

    public MsgBodyBytes getGiftInfo() {
        return giftInfo;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasMsgType) {
            output.writeInt32(1, msgType);
        }
        if (hasContent) {
            output.writeBytes(2, content);
        }
        if (hasTitle) {
            output.writeBytes(3, title);
        }
        if (hasSubject) {
            output.writeBytes(4, subject);
        }
        if (hasPreview) {
            output.writeBytes(5, preview);
        }
        if (hasNote) {
            output.writeString(6, note);
        }
        if (hasGiftType) {
            output.writeInt32(7, giftType);
        }
        if (hasPayload) {
            output.writeBytes(8, payload);
        }
        if (hasDisplayMsg) {
            output.writeBytes(9, displayMsg);
        }
        if (hasKeywordMsg) {
            output.writeBytes(10, keywordMsg);
        }
        if (hasGiftInfo) {
            output.writeBytes(11, giftInfo);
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
        if (hasMsgType) {
            size += CodedOutput.computeInt32Size(1, msgType);
        }
        if (hasContent) {
            size += CodedOutput.computeBytesSize(2, content);
        }
        if (hasTitle) {
            size += CodedOutput.computeBytesSize(3, title);
        }
        if (hasSubject) {
            size += CodedOutput.computeBytesSize(4, subject);
        }
        if (hasPreview) {
            size += CodedOutput.computeBytesSize(5, preview);
        }
        if (hasNote) {
            size += CodedOutput.computeStringSize(6, note);
        }
        if (hasGiftType) {
            size += CodedOutput.computeInt32Size(7, giftType);
        }
        if (hasPayload) {
            size += CodedOutput.computeBytesSize(8, payload);
        }
        if (hasDisplayMsg) {
            size += CodedOutput.computeBytesSize(9, displayMsg);
        }
        if (hasKeywordMsg) {
            size += CodedOutput.computeBytesSize(10, keywordMsg);
        }
        if (hasGiftInfo) {
            size += CodedOutput.computeBytesSize(11, giftInfo);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MsgBody mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Each tag is the field number times 8 plus the wire type. For example, field 1 as a
            // varint gives 1*8+0 = 8, and field 2 as length-delimited bytes gives 2*8+2 = 18.
            case 8: {
                msgType = input.readInt32();
                hasMsgType = true;
                break;
            }
            case 18: {
                content = input.readBytes();
                hasContent = true;
                break;
            }
            case 26: {
                title = input.readBytes();
                hasTitle = true;
                break;
            }
            case 34: {
                subject = input.readBytes();
                hasSubject = true;
                break;
            }
            case 42: {
                preview = input.readBytes();
                hasPreview = true;
                break;
            }
            case 50: {
                note = input.readString();
                hasNote = true;
                break;
            }
            case 56: {
                giftType = input.readInt32();
                hasGiftType = true;
                break;
            }
            case 66: {
                payload = input.readBytes();
                hasPayload = true;
                break;
            }
            case 74: {
                displayMsg = input.readBytes();
                hasDisplayMsg = true;
                break;
            }
            case 82: {
                keywordMsg = input.readBytes();
                hasKeywordMsg = true;
                break;
            }
            case 90: {
                giftInfo = input.readBytes();
                hasGiftInfo = true;
                break;
            }
            // Tags that match no case are passed to parseUnknownField. When it returns false,
            // parsing stops and the fields read so far are kept.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
