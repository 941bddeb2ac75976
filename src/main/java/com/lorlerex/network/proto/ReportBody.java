/*
 * Holds up to three optional values (a text string, an attachment string and a nested ItemInfo),
 * each paired with a has-flag that alone decides whether the value goes on the wire. Setters raise
 * the flag and store the value, and mergeFrom does the same from input. writeTo and
 * getSerializedSize walk the same three flags in field order 1, 2, 3. getCachedSize reuses the
 * size last stored by getSerializedSize and computes one only when none is stored yet.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Detail of a report entry.
 */
public final class ReportBody extends ProtoMessage {
    /**
     * Presence is tracked by these flags, not by comparing values with defaults, so a value equal
     * to its default is still written once its setter or mergeFrom has run.
     */
    private boolean hasText;
    private String text = "";
    private boolean hasAttachment;
    private String attachment = "";
    private boolean hasItemInfo;
    /**
     * Stays null until setItemInfo or mergeFrom supplies one; writeTo and getSerializedSize touch
     * it only when hasItemInfo is set.
     */
    private ItemInfo itemInfo = null;
    /**
     * -1 means no size has been computed yet, since any real size is 0 or more.
     */
    private int memoizedSize = -1;

    public ReportBody setText(String value) {
        hasText = true;
        this.text = value;
        return this;
    }

    public ReportBody setAttachment(String value) {
        hasAttachment = true;
        this.attachment = value;
        return this;
    }

    public ReportBody setItemInfo(ItemInfo value) {
        hasItemInfo = true;
        this.itemInfo = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasText) {
            output.writeString(1, text);
        }
        if (hasAttachment) {
            output.writeString(2, attachment);
        }
        if (hasItemInfo) {
            output.writeMessage(3, itemInfo);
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
        if (hasText) {
            // A string field costs a tag byte, a varint length and the UTF-8 bytes: text "hi" adds
            // 1 + 1 + 2 = 4.
            size += CodedOutput.computeStringSize(1, text);
        }
        if (hasAttachment) {
            size += CodedOutput.computeStringSize(2, attachment);
        }
        if (hasItemInfo) {
            size += CodedOutput.computeMessageSize(3, itemInfo);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ReportBody mergeFrom(CodedInput input) {
        // Each tag is the field number shifted left by three, combined with the wire type: 10 =
        // 1<<3|2, 18 = 2<<3|2 and 26 = 3<<3|2, all length-delimited.
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                text = input.readString();
                hasText = true;
                break;
            }
            case 18: {
                attachment = input.readString();
                hasAttachment = true;
                break;
            }
            case 26: {
                // A fresh ItemInfo is filled and replaces any earlier one, so if field 3 occurs
                // twice only the last occurrence is kept and the two are not merged.
                ItemInfo message = new ItemInfo();
                input.readMessage(message);
                itemInfo = message;
                hasItemInfo = true;
                break;
            }
            default:
                // Unrecognised tags go to parseUnknownField; when it returns false, parsing stops
                // and the fields read so far are kept.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
