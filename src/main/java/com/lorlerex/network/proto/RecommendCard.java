/*
 * Decodes a user card of 21 fields: nested TokenInfo and SessionRecord messages, int32 and int64
 * numbers, two raw byte fields, a repeated image string list and a title string. mergeFrom
 * dispatches on each wire tag and sets a per-field presence flag. writeTo and getSerializedSize
 * walk the same fields in field-number order and include only the flagged ones plus every image
 * entry. getSerializedSize stores its total in memoizedSize for getCachedSize. The class has
 * getters only, so only mergeFrom sets the presence flags.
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
 * A user card (recommend, square, boost view): the user's token, profile, states and images.
 */
public final class RecommendCard extends ProtoMessage {
    private boolean hasToken;
    /**
     * Both nested messages stay null until their tags arrive, so getToken and getSession return
     * null for a card without field 1 or field 2.
     */
    private TokenInfo token = null;
    private boolean hasSession;
    private SessionRecord session = null;
    private boolean hasScore;
    private int score = 0;
    private boolean hasSortIndex;
    private int sortIndex = 0;
    private boolean hasStatus;
    private int status = 0;
    private boolean hasTimestamp;
    private long timestamp = 0L;
    private boolean hasStateCode;
    private int stateCode = 0;
    private boolean hasStateText;
    /**
     * Byte fields default to MsgBodyBytes.EMPTY rather than null. The presence flag, not the
     * value, decides whether field 8 or field 10 is written.
     */
    private MsgBodyBytes stateText = MsgBodyBytes.EMPTY;
    private boolean hasStateTime;
    private int stateTime = 0;
    private boolean hasStateValue;
    private MsgBodyBytes stateValue = MsgBodyBytes.EMPTY;
    /**
     * Repeated field 11 has no presence flag and is written once per entry. It starts as the
     * immutable empty list until mergeFrom replaces it with an ArrayList.
     */
    private List<String> imageList = Collections.emptyList();
    private boolean hasImageCount;
    private int imageCount = 0;
    private boolean hasType;
    private int type = 0;
    private boolean hasTitle;
    private String title = "";
    private boolean hasState;
    private int state = 0;
    private boolean hasSortOrder;
    private int sortOrder = 0;
    private boolean hasEnabledFlag;
    private int enabledFlag = 0;
    private boolean hasViewCount;
    private int viewCount = 0;
    private boolean hasViewTime;
    private int viewTime = 0;
    private boolean hasSource;
    private int source = 0;
    private boolean hasLikeState;
    private int likeState = 0;
    /**
     * A negative value means the size has not been computed yet. Every getSerializedSize call
     * overwrites it.
     */
    private int memoizedSize = -1;

    public TokenInfo getToken() {
        return token;
    }

    public SessionRecord getSession() {
        return session;
    }

    public int getScore() {
        return score;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStateCode() {
        return stateCode;
    }

    public MsgBodyBytes getStateText() {
        return stateText;
    }

    public int getStateTime() {
        return stateTime;
    }

    public MsgBodyBytes getStateValue() {
        return stateValue;
    }

    /**
     * Returns the live list, or the immutable empty list when no image was read. In that case a
     * caller that adds to it gets an UnsupportedOperationException.
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     * imageCount is a separate int32 field 12 and is not derived from imageList, so the two can
     * differ.
     */
    public int getImageCount() {
        return imageCount;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getViewTime() {
        return viewTime;
    }

    public int getSource() {
        return source;
    }

    public int getLikeState() {
        return likeState;
    }

    /**
     * Fields are written in ascending field-number order, 1 through 21, with the image entries
     * placed between fields 10 and 12.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasToken) {
            output.writeMessage(1, token);
        }
        if (hasSession) {
            output.writeMessage(2, session);
        }
        if (hasScore) {
            output.writeInt32(3, score);
        }
        if (hasSortIndex) {
            output.writeInt32(4, sortIndex);
        }
        if (hasStatus) {
            output.writeInt32(5, status);
        }
        if (hasTimestamp) {
            output.writeInt64(6, timestamp);
        }
        if (hasStateCode) {
            output.writeInt32(7, stateCode);
        }
        if (hasStateText) {
            output.writeBytes(8, stateText);
        }
        if (hasStateTime) {
            output.writeInt32(9, stateTime);
        }
        if (hasStateValue) {
            output.writeBytes(10, stateValue);
        }
        // Each image is its own field-11 string record, and an empty list writes nothing.
        for (String item : imageList) {
            output.writeString(11, item);
        }
        if (hasImageCount) {
            output.writeInt32(12, imageCount);
        }
        if (hasType) {
            output.writeInt32(13, type);
        }
        if (hasTitle) {
            output.writeString(14, title);
        }
        if (hasState) {
            output.writeInt32(15, state);
        }
        // From field 16 on, the tag value reaches 128 or more (16 << 3 = 128), which needs two
        // bytes as a varint.
        if (hasSortOrder) {
            output.writeInt32(16, sortOrder);
        }
        if (hasEnabledFlag) {
            output.writeInt32(17, enabledFlag);
        }
        if (hasViewCount) {
            output.writeInt32(18, viewCount);
        }
        if (hasViewTime) {
            output.writeInt32(19, viewTime);
        }
        if (hasSource) {
            output.writeInt32(20, source);
        }
        if (hasLikeState) {
            output.writeInt32(21, likeState);
        }
    }

    /**
     * Computes the size only while memoizedSize is negative. After a mergeFrom that follows an
     * earlier size call, it returns the older total until getSerializedSize runs again.
     */
    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    /**
     * Mirrors writeTo field by field. Any field added to one must be added to the other, or the
     * cached size will not match the bytes written.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasToken) {
            size += CodedOutput.computeMessageSize(1, token);
        }
        if (hasSession) {
            size += CodedOutput.computeMessageSize(2, session);
        }
        if (hasScore) {
            size += CodedOutput.computeInt32Size(3, score);
        }
        if (hasSortIndex) {
            size += CodedOutput.computeInt32Size(4, sortIndex);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(5, status);
        }
        if (hasTimestamp) {
            size += CodedOutput.computeInt64Size(6, timestamp);
        }
        if (hasStateCode) {
            size += CodedOutput.computeInt32Size(7, stateCode);
        }
        if (hasStateText) {
            size += CodedOutput.computeBytesSize(8, stateText);
        }
        if (hasStateTime) {
            size += CodedOutput.computeInt32Size(9, stateTime);
        }
        if (hasStateValue) {
            size += CodedOutput.computeBytesSize(10, stateValue);
        }
        // Each image adds a full field-11 record size, tag included, so three images cost three
        // tags.
        for (String item : imageList) {
            size += CodedOutput.computeStringSize(11, item);
        }
        if (hasImageCount) {
            size += CodedOutput.computeInt32Size(12, imageCount);
        }
        if (hasType) {
            size += CodedOutput.computeInt32Size(13, type);
        }
        if (hasTitle) {
            size += CodedOutput.computeStringSize(14, title);
        }
        if (hasState) {
            size += CodedOutput.computeInt32Size(15, state);
        }
        if (hasSortOrder) {
            size += CodedOutput.computeInt32Size(16, sortOrder);
        }
        if (hasEnabledFlag) {
            size += CodedOutput.computeInt32Size(17, enabledFlag);
        }
        if (hasViewCount) {
            size += CodedOutput.computeInt32Size(18, viewCount);
        }
        if (hasViewTime) {
            size += CodedOutput.computeInt32Size(19, viewTime);
        }
        if (hasSource) {
            size += CodedOutput.computeInt32Size(20, source);
        }
        if (hasLikeState) {
            size += CodedOutput.computeInt32Size(21, likeState);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Reads tags until tag 0, or until parseUnknownField declines a tag. A scalar field seen twice
     * keeps its last value, a nested message seen twice is replaced by the second, and field 11
     * appends.
     */
    @Override
    public RecommendCard mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag values are (field << 3) | wire type, so 10 is field 1 length-delimited, (1 << 3)
            // | 2.
            case 10: {
                TokenInfo message = new TokenInfo();
                input.readMessage(message);
                token = message;
                hasToken = true;
                break;
            }
            case 18: {
                SessionRecord message = new SessionRecord();
                input.readMessage(message);
                session = message;
                hasSession = true;
                break;
            }
            case 24: {
                score = input.readInt32();
                hasScore = true;
                break;
            }
            case 32: {
                sortIndex = input.readInt32();
                hasSortIndex = true;
                break;
            }
            case 40: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            // Tag 48 is field 6, the only int64. It is read with readInt64, so a 64-bit timestamp
            // keeps its full range.
            case 48: {
                timestamp = input.readInt64();
                hasTimestamp = true;
                break;
            }
            case 56: {
                stateCode = input.readInt32();
                hasStateCode = true;
                break;
            }
            // Tag 66 is field 8 with wire type 2, (8 << 3) | 2. The bytes are kept raw and not
            // decoded as text.
            case 66: {
                stateText = input.readBytes();
                hasStateText = true;
                break;
            }
            case 72: {
                stateTime = input.readInt32();
                hasStateTime = true;
                break;
            }
            case 82: {
                stateValue = input.readBytes();
                hasStateValue = true;
                break;
            }
            // Tag 90 is field 11 length-delimited, (11 << 3) | 2. Each occurrence appends one
            // string in wire order.
            case 90: {
                // Collections.emptyList rejects add, so a mutable list is created before the first
                // image.
                if (imageList.isEmpty()) {
                    imageList = new ArrayList<String>();
                }
                imageList.add(input.readString());
                break;
            }
            case 96: {
                imageCount = input.readInt32();
                hasImageCount = true;
                break;
            }
            case 104: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 114: {
                title = input.readString();
                hasTitle = true;
                break;
            }
            case 120: {
                state = input.readInt32();
                hasState = true;
                break;
            }
            // Tags 128 to 168 step by 8 for the varint fields 16 to 21; for example, 21 << 3 =
            // 168.
            case 128: {
                sortOrder = input.readInt32();
                hasSortOrder = true;
                break;
            }
            case 136: {
                enabledFlag = input.readInt32();
                hasEnabledFlag = true;
                break;
            }
            case 144: {
                viewCount = input.readInt32();
                hasViewCount = true;
                break;
            }
            case 152: {
                viewTime = input.readInt32();
                hasViewTime = true;
                break;
            }
            case 160: {
                source = input.readInt32();
                hasSource = true;
                break;
            }
            case 168: {
                likeState = input.readInt32();
                hasLikeState = true;
                break;
            }
            // A false result from parseUnknownField ends parsing and returns the card with
            // whatever fields were read before that tag.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
