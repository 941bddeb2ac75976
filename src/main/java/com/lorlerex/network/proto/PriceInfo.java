/*
 * Holds a product or promotion record: an id string, five image URL strings and a 64-bit end time,
 * under fields 1 to 7. Values and has-flags are filled only by mergeFrom, since there are getters
 * but no setters, and the static parseFrom builds an instance directly from a byte array. writeTo
 * and getSerializedSize emit only the fields that were parsed, and the size is cached in
 * memoizedSize for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Images and end time of a product or promotion.
 */
public final class PriceInfo extends ProtoMessage {
    private boolean hasProductId;
    private String productId = "";
    private boolean hasIconUrl;
    private String iconUrl = "";
    private boolean hasImageUrl;
    private String imageUrl = "";
    private boolean hasBannerUrl;
    private String bannerUrl = "";
    private boolean hasCoverUrl;
    private String coverUrl = "";
    private boolean hasBackgroundUrl;
    private String backgroundUrl = "";
    private boolean hasEndTime;
    /**
     * The only 64-bit field here; it is written, sized and read with the Int64 methods under field
     * 7.
     */
    private long endTime = 0L;
    private int memoizedSize = -1;

    public String getProductId() {
        return productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Writes fields 1 to 6 as strings and field 7 as int64, in field order and only when flagged.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasProductId) {
            output.writeString(1, productId);
        }
        if (hasIconUrl) {
            output.writeString(2, iconUrl);
        }
        if (hasImageUrl) {
            output.writeString(3, imageUrl);
        }
        if (hasBannerUrl) {
            output.writeString(4, bannerUrl);
        }
        if (hasCoverUrl) {
            output.writeString(5, coverUrl);
        }
        if (hasBackgroundUrl) {
            output.writeString(6, backgroundUrl);
        }
        if (hasEndTime) {
            output.writeInt64(7, endTime);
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
        if (hasProductId) {
            size += CodedOutput.computeStringSize(1, productId);
        }
        if (hasIconUrl) {
            size += CodedOutput.computeStringSize(2, iconUrl);
        }
        if (hasImageUrl) {
            size += CodedOutput.computeStringSize(3, imageUrl);
        }
        if (hasBannerUrl) {
            size += CodedOutput.computeStringSize(4, bannerUrl);
        }
        if (hasCoverUrl) {
            size += CodedOutput.computeStringSize(5, coverUrl);
        }
        if (hasBackgroundUrl) {
            size += CodedOutput.computeStringSize(6, backgroundUrl);
        }
        if (hasEndTime) {
            size += CodedOutput.computeInt64Size(7, endTime);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public PriceInfo mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                productId = input.readString();
                hasProductId = true;
                break;
            }
            case 18: {
                iconUrl = input.readString();
                hasIconUrl = true;
                break;
            }
            case 26: {
                imageUrl = input.readString();
                hasImageUrl = true;
                break;
            }
            case 34: {
                bannerUrl = input.readString();
                hasBannerUrl = true;
                break;
            }
            case 42: {
                coverUrl = input.readString();
                hasCoverUrl = true;
                break;
            }
            case 50: {
                backgroundUrl = input.readString();
                hasBackgroundUrl = true;
                break;
            }
            // 7*8+0 = 56, which is field 7 as a varint. It is read as a 64-bit value to match
            // writeInt64.
            case 56: {
                endTime = input.readInt64();
                hasEndTime = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Parses a new instance with the byte-array mergeFrom inherited from ProtoMessage. The cast is
     * needed because that overload is declared on the base type.
     */
    public static PriceInfo parseFrom(byte[] data) {
        return (PriceInfo) new PriceInfo().mergeFrom(data);
    }
}
