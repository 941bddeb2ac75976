/*
 * Decodes five optional fields, int32 fields 1 and 2 and string fields 3, 4 and 6, each paired
 * with a has-flag that mergeFrom raises when the field arrives. Getters return the stored value or
 * its default, 0 or the empty string, so an absent field reads the same as one sent with that
 * default. writeTo and getSerializedSize walk the same flagged fields in ascending field order and
 * have to be kept in step when a field is added.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Update check reply (cmd 39), the same answer the main screen reads as NoticeInfo: 1 type
 * (resultCode), 2 flag (status), 3 title, 4 content, 6 the store page's URL, which the settings
 * page hands to its update button as confirmText (5 is the notice's icon, which this page does not
 * show).
 */
public final class SettingReply extends ProtoMessage {
    private boolean hasResultCode;
    private int resultCode = 0;
    private boolean hasStatus;
    private int status = 0;
    private boolean hasTitle;
    private String title = "";
    private boolean hasContent;
    private String content = "";
    private boolean hasConfirmText;
    private String confirmText = "";
    /**
     * -1 until getSerializedSize runs; getCachedSize triggers that run on first use.
     */
    private int memoizedSize = -1;

    public int getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasResultCode) {
            output.writeInt32(1, resultCode);
        }
        if (hasStatus) {
            output.writeInt32(2, status);
        }
        if (hasTitle) {
            output.writeString(3, title);
        }
        if (hasContent) {
            output.writeString(4, content);
        }
        // Field number 5 is never written, so the encoded message goes from field 4 straight to
        // field 6.
        if (hasConfirmText) {
            output.writeString(6, confirmText);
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
        if (hasResultCode) {
            size += CodedOutput.computeInt32Size(1, resultCode);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(2, status);
        }
        if (hasTitle) {
            size += CodedOutput.computeStringSize(3, title);
        }
        if (hasContent) {
            size += CodedOutput.computeStringSize(4, content);
        }
        // Example: confirmText "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
        if (hasConfirmText) {
            size += CodedOutput.computeStringSize(6, confirmText);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SettingReply mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tags are field << 3 | wire type: 8 and 16 are varint fields 1 and 2, while 26 and 34
            // are length-delimited fields 3 and 4.
            case 8: {
                resultCode = input.readInt32();
                hasResultCode = true;
                break;
            }
            case 16: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            case 26: {
                title = input.readString();
                hasTitle = true;
                break;
            }
            case 34: {
                content = input.readString();
                hasContent = true;
                break;
            }
            // Tag 50 is 6 << 3 | 2; a field 5 string would arrive as tag 42 and fall through to
            // parseUnknownField.
            case 50: {
                confirmText = input.readString();
                hasConfirmText = true;
                break;
            }
            // If parseUnknownField reports false, parsing stops and the fields read so far are
            // kept.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
