/*
 * Holds an image or notification message as four raw byte fields (url, title, summary, content)
 * plus a nested ItemInfo and PushPayload. Incoming data goes through parseFrom, which passes a
 * byte array to the inherited mergeFrom and on into the tag loop here. Only url can be set
 * directly, so a message built with setUrl carries field 1 alone. writeTo and getSerializedSize
 * encode whatever has-flags are set, in field order 1 to 6, and getSerializedSize stores the total
 * for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A chat image or notification message.
 */
public final class ImageMsg extends ProtoMessage {
    private boolean hasUrl;
    /**
     * The four byte fields default to MsgBodyBytes.EMPTY, so their getters return EMPTY rather
     * than null when absent, while image and payload default to null.
     */
    private MsgBodyBytes url = MsgBodyBytes.EMPTY;
    private boolean hasTitle;
    private MsgBodyBytes title = MsgBodyBytes.EMPTY;
    private boolean hasSummary;
    private MsgBodyBytes summary = MsgBodyBytes.EMPTY;
    private boolean hasContent;
    private MsgBodyBytes content = MsgBodyBytes.EMPTY;
    private boolean hasImage;
    private ItemInfo image = null;
    private boolean hasPayload;
    private PushPayload payload = null;
    private int memoizedSize = -1;

    /**
     * Marks field 1 present even when value is EMPTY, which then encodes as tag 10 and a zero
     * length.
     */
    public ImageMsg setUrl(MsgBodyBytes value) {
        hasUrl = true;
        this.url = value;
        return this;
    }

    public MsgBodyBytes getUrl() {
        return url;
    }

    public MsgBodyBytes getTitle() {
        return title;
    }

    public MsgBodyBytes getSummary() {
        return summary;
    }

    public MsgBodyBytes getContent() {
        return content;
    }

    public ItemInfo getImage() {
        return image;
    }

    public PushPayload getPayload() {
        return payload;
    }

    /**
     * Byte fields are written as length-delimited raw bytes with no text encoding applied, so any
     * charset is left to the code that reads them.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasUrl) {
            output.writeBytes(1, url);
        }
        if (hasTitle) {
            output.writeBytes(2, title);
        }
        if (hasSummary) {
            output.writeBytes(3, summary);
        }
        if (hasContent) {
            output.writeBytes(4, content);
        }
        if (hasImage) {
            output.writeMessage(5, image);
        }
        if (hasPayload) {
            output.writeMessage(6, payload);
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
     * Example: a 20-byte url alone gives 1 tag + 1 length + 20 = 22 bytes; a length of 128 or more
     * needs a two-byte length varint.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasUrl) {
            size += CodedOutput.computeBytesSize(1, url);
        }
        if (hasTitle) {
            size += CodedOutput.computeBytesSize(2, title);
        }
        if (hasSummary) {
            size += CodedOutput.computeBytesSize(3, summary);
        }
        if (hasContent) {
            size += CodedOutput.computeBytesSize(4, content);
        }
        if (hasImage) {
            size += CodedOutput.computeMessageSize(5, image);
        }
        if (hasPayload) {
            size += CodedOutput.computeMessageSize(6, payload);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tags 10 to 34 are fields 1 to 4 read as raw bytes, and 42 and 50 are fields 5 and 6 as
     * nested messages; a later occurrence of any field overwrites the earlier one.
     */
    @Override
    public ImageMsg mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                url = input.readBytes();
                hasUrl = true;
                break;
            }
            case 18: {
                title = input.readBytes();
                hasTitle = true;
                break;
            }
            case 26: {
                summary = input.readBytes();
                hasSummary = true;
                break;
            }
            case 34: {
                content = input.readBytes();
                hasContent = true;
                break;
            }
            case 42: {
                ItemInfo message = new ItemInfo();
                input.readMessage(message);
                image = message;
                hasImage = true;
                break;
            }
            case 50: {
                PushPayload message = new PushPayload();
                input.readMessage(message);
                payload = message;
                hasPayload = true;
                break;
            }
            // A false result from parseUnknownField ends the loop, keeping the fields read before
            // it.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Starts from a fresh ImageMsg, so fields absent from data keep their defaults; the cast
     * narrows the result of the inherited byte-array mergeFrom to this type.
     */
    public static ImageMsg parseFrom(byte[] data) {
        return (ImageMsg) new ImageMsg().mergeFrom(data);
    }
}
