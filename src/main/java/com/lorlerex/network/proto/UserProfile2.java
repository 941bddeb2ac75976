/*
 * Models a user profile as a protobuf message of fourteen optional fields: int32 and int64
 * numbers, strings, and one nested UserProfile under field 14. Every field pairs a value with a
 * has-flag. Setters raise the flag, mergeFrom raises it for each tag it reads, and writeTo and
 * getSerializedSize emit only flagged fields, in ascending field order. Only hasHead is exposed,
 * so callers cannot see whether the other fields are present. parseFrom builds a fresh instance
 * from bytes through the inherited byte-array mergeFrom.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A user's public profile.
 */
public final class UserProfile2 extends ProtoMessage {
    /**
     * Field numbers follow declaration order, from uin as 1 to meta as 14. The same numbers appear
     * in writeTo, in getSerializedSize and in the tags of mergeFrom, so renumbering a field means
     * changing all three.
     */
    private boolean hasUin;
    private int uin = 0;
    private boolean hasNickname;
    private String nickname = "";
    private boolean hasAvatar;
    private String avatar = "";
    private boolean hasGender;
    private int gender = 0;
    private boolean hasBirthday;
    private long birthday = 0L;
    private boolean hasHead;
    private String head = "";
    private boolean hasBody;
    private String body = "";
    private boolean hasToken;
    private String token = "";
    private boolean hasTimestamp;
    private long timestamp = 0L;
    private boolean hasMask;
    private long mask = 0L;
    private boolean hasId;
    private int id = 0;
    private boolean hasState;
    private int state = 0;
    private boolean hasExtraValue;
    private int extraValue = 0;
    private boolean hasMeta;
    /** An empty profile until set, as a message field reads by default; it is written only once set. */
    private UserProfile meta = new UserProfile();
    /**
     * -1 marks a size not yet computed; setters never reset it, so call getSerializedSize again
     * after changing fields.
     */
    private int memoizedSize = -1;

    public int getUin() {
        return uin;
    }

    /**
     * Setters return this so calls can be chained, for example new
     * UserProfile2().setUin(5).setGender(1).
     */
    public UserProfile2 setUin(int value) {
        hasUin = true;
        this.uin = value;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public UserProfile2 setNickname(String value) {
        hasNickname = true;
        this.nickname = value;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserProfile2 setAvatar(String value) {
        hasAvatar = true;
        this.avatar = value;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public UserProfile2 setGender(int value) {
        hasGender = true;
        this.gender = value;
        return this;
    }

    public long getBirthday() {
        return birthday;
    }

    public UserProfile2 setBirthday(long value) {
        hasBirthday = true;
        this.birthday = value;
        return this;
    }

    public String getHead() {
        return head;
    }

    public UserProfile2 setHead(String value) {
        hasHead = true;
        this.head = value;
        return this;
    }

    /**
     * This is the only presence check exposed; it lets callers tell a head that was never set from
     * one set to the default text.
     */
    public boolean hasHead() {
        return hasHead;
    }

    public String getBody() {
        return body;
    }

    public UserProfile2 setBody(String value) {
        hasBody = true;
        this.body = value;
        return this;
    }

    public String getToken() {
        return token;
    }

    public UserProfile2 setToken(String value) {
        hasToken = true;
        this.token = value;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserProfile2 setTimestamp(long value) {
        hasTimestamp = true;
        this.timestamp = value;
        return this;
    }

    public long getMask() {
        return mask;
    }

    public UserProfile2 setMask(long value) {
        hasMask = true;
        this.mask = value;
        return this;
    }

    public int getId() {
        return id;
    }

    public UserProfile2 setId(int value) {
        hasId = true;
        this.id = value;
        return this;
    }

    public int getState() {
        return state;
    }

    public UserProfile2 setState(int value) {
        hasState = true;
        this.state = value;
        return this;
    }

    public int getExtraValue() {
        return extraValue;
    }

    public UserProfile2 setExtraValue(int value) {
        hasExtraValue = true;
        this.extraValue = value;
        return this;
    }

    /**
     * Never null: meta is the initial empty profile, the one setMeta stored, or the one mergeFrom
     * parsed.
     */
    public UserProfile getMeta() {
        return meta;
    }

    /** A null meta leaves the field unset and reading as an empty profile. */
    public UserProfile2 setMeta(UserProfile value) {
        hasMeta = value != null;
        this.meta = value != null ? value : new UserProfile();
        return this;
    }

    /**
     * Writes fields in ascending number, matching the parts summed in getSerializedSize. meta is
     * written only when hasMeta is true, even though meta itself is never null.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasUin) {
            output.writeInt32(1, uin);
        }
        if (hasNickname) {
            output.writeString(2, nickname);
        }
        if (hasAvatar) {
            output.writeString(3, avatar);
        }
        if (hasGender) {
            output.writeInt32(4, gender);
        }
        if (hasBirthday) {
            // Fields 5, 9 and 10 use the int64 writers; their getters and setters take long.
            output.writeInt64(5, birthday);
        }
        if (hasHead) {
            output.writeString(6, head);
        }
        if (hasBody) {
            output.writeString(7, body);
        }
        if (hasToken) {
            output.writeString(8, token);
        }
        if (hasTimestamp) {
            output.writeInt64(9, timestamp);
        }
        if (hasMask) {
            output.writeInt64(10, mask);
        }
        if (hasId) {
            output.writeInt32(11, id);
        }
        if (hasState) {
            output.writeInt32(12, state);
        }
        if (hasExtraValue) {
            output.writeInt32(13, extraValue);
        }
        if (hasMeta) {
            output.writeMessage(14, meta);
        }
    }

    @Override
    public int getCachedSize() {
        // Returns the stored size when there is one; otherwise it computes the size, which stores
        // it as a side effect.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasUin) {
            size += CodedOutput.computeInt32Size(1, uin);
        }
        if (hasNickname) {
            size += CodedOutput.computeStringSize(2, nickname);
        }
        if (hasAvatar) {
            size += CodedOutput.computeStringSize(3, avatar);
        }
        if (hasGender) {
            size += CodedOutput.computeInt32Size(4, gender);
        }
        if (hasBirthday) {
            size += CodedOutput.computeInt64Size(5, birthday);
        }
        if (hasHead) {
            size += CodedOutput.computeStringSize(6, head);
        }
        if (hasBody) {
            size += CodedOutput.computeStringSize(7, body);
        }
        if (hasToken) {
            size += CodedOutput.computeStringSize(8, token);
        }
        if (hasTimestamp) {
            size += CodedOutput.computeInt64Size(9, timestamp);
        }
        if (hasMask) {
            size += CodedOutput.computeInt64Size(10, mask);
        }
        if (hasId) {
            size += CodedOutput.computeInt32Size(11, id);
        }
        if (hasState) {
            size += CodedOutput.computeInt32Size(12, state);
        }
        if (hasExtraValue) {
            size += CodedOutput.computeInt32Size(13, extraValue);
        }
        if (hasMeta) {
            // Counts the nested meta message under field 14, so the total changes whenever meta's
            // contents change.
            size += CodedOutput.computeMessageSize(14, meta);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public UserProfile2 mergeFrom(CodedInput input) {
        // Reads tag by tag until readTag returns 0, which ends the loop; a later occurrence of a
        // scalar field overwrites an earlier one.
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Each case label is field << 3 | wire type: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, and so on up to 104 for field 13 as a varint.
            case 8: {
                uin = input.readInt32();
                hasUin = true;
                break;
            }
            case 18: {
                nickname = input.readString();
                hasNickname = true;
                break;
            }
            case 26: {
                avatar = input.readString();
                hasAvatar = true;
                break;
            }
            case 32: {
                gender = input.readInt32();
                hasGender = true;
                break;
            }
            // Tag 40 is field 5 (5 << 3 | 0), read as a 64-bit varint into birthday.
            case 40: {
                birthday = input.readInt64();
                hasBirthday = true;
                break;
            }
            // Tags 50, 58 and 66 are fields 6 to 8 with wire type 2, read as strings.
            case 50: {
                head = input.readString();
                hasHead = true;
                break;
            }
            case 58: {
                body = input.readString();
                hasBody = true;
                break;
            }
            case 66: {
                token = input.readString();
                hasToken = true;
                break;
            }
            // Tags 72 and 80 are fields 9 and 10, both read with readInt64.
            case 72: {
                timestamp = input.readInt64();
                hasTimestamp = true;
                break;
            }
            case 80: {
                mask = input.readInt64();
                hasMask = true;
                break;
            }
            case 88: {
                id = input.readInt32();
                hasId = true;
                break;
            }
            case 96: {
                state = input.readInt32();
                hasState = true;
                break;
            }
            case 104: {
                extraValue = input.readInt32();
                hasExtraValue = true;
                break;
            }
            // Tag 114 is 14 << 3 | 2. A new UserProfile is parsed and replaces meta, so a second
            // field 14 overwrites the first rather than merging into it.
            case 114: {
                UserProfile message = new UserProfile();
                input.readMessage(message);
                meta = message;
                hasMeta = true;
                break;
            }
            // Unrecognized tags go to parseUnknownField; when it returns false the loop ends and
            // the fields read so far are kept.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Casts the result of the inherited mergeFrom(byte[]); this method does no reading of its own.
     */
    public static UserProfile2 parseFrom(byte[] data) {
        return (UserProfile2) new UserProfile2().mergeFrom(data);
    }
}
