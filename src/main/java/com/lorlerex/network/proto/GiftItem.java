/*
 * Decodes and re-encodes the gift payload. mergeFrom fills a key string, an int type, raw icon
 * bytes and two nested ImageInfo messages, each with a has-flag; writeTo and getSerializedSize
 * then emit exactly the flagged fields as fields 1 to 5. Only getters are exposed, so instances
 * are filled by parsing, as the GiftItem inside a GiftMsg is. The icon bytes are kept undecoded,
 * and turning them into a message is left to the caller.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * The gift of a GiftMsg: its key, type, icon bytes (a serialized VoiceMsg or TextMsg), image and
 * thumbnail.
 */
public final class GiftItem extends ProtoMessage {
    private boolean hasKey;
    private String key = "";
    private boolean hasType;
    private int type = 0;
    private boolean hasIcon;
    /**
     * getIcon returns EMPTY, not null, when field 3 was absent, while image and thumb stay null
     * when theirs are absent.
     */
    private MsgBodyBytes icon = MsgBodyBytes.EMPTY;
    private boolean hasImage;
    private ImageInfo image = null;
    private boolean hasThumb;
    private ImageInfo thumb = null;
    private int memoizedSize = -1;

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public MsgBodyBytes getIcon() {
        return icon;
    }

    public ImageInfo getImage() {
        return image;
    }

    public ImageInfo getThumb() {
        return thumb;
    }

    /**
     * Output order is fixed at fields 1 to 5, regardless of the order in which mergeFrom met them.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasKey) {
            output.writeString(1, key);
        }
        if (hasType) {
            output.writeInt32(2, type);
        }
        if (hasIcon) {
            output.writeBytes(3, icon);
        }
        if (hasImage) {
            output.writeMessage(4, image);
        }
        if (hasThumb) {
            output.writeMessage(5, thumb);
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
     * Nested messages add their own length: computeMessageSize counts the tag, a length varint and
     * the inner size, so even an empty ImageInfo costs two bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasKey) {
            size += CodedOutput.computeStringSize(1, key);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(2, type);
        }
        if (hasIcon) {
            size += CodedOutput.computeBytesSize(3, icon);
        }
        if (hasImage) {
            size += CodedOutput.computeMessageSize(4, image);
        }
        if (hasThumb) {
            size += CodedOutput.computeMessageSize(5, thumb);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tag 26 is field 3 length-delimited, kept as raw bytes. Tags 34 and 42 each build a fresh
     * ImageInfo, so image and thumb never share an instance, and a repeat replaces the earlier
     * one.
     */
    @Override
    public GiftItem mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                key = input.readString();
                hasKey = true;
                break;
            }
            case 16: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 26: {
                icon = input.readBytes();
                hasIcon = true;
                break;
            }
            case 34: {
                ImageInfo message = new ImageInfo();
                input.readMessage(message);
                image = message;
                hasImage = true;
                break;
            }
            case 42: {
                ImageInfo message = new ImageInfo();
                input.readMessage(message);
                thumb = message;
                hasThumb = true;
                break;
            }
            default:
                // A false result from parseUnknownField ends parsing and returns the gift with the
                // fields read so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
