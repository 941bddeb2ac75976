/*
 * Holds the login reply decoded from protobuf wire data. mergeFrom reads tagged fields into the
 * private fields and sets a matching has-flag for each; the getters hand them out; writeTo and
 * getSerializedSize walk the same flags to encode it again. There are no setters, so content only
 * ever comes from mergeFrom. The flags and memoizedSize are state shared by all three paths: a
 * field counts as present only when its flag is set, and getCachedSize reuses the last computed
 * size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Login reply (cmd 10): the session key and the user's stored profile and settings.
 */
public final class FetchResult extends ProtoMessage {
    /**
     * Each has-flag records that its field was read; writeTo and getSerializedSize skip a field
     * whose flag is false whatever its value field holds.
     */
    private boolean hasBody;
    /**
     * Stays null until tag 10 is read, so getBody returns null when the field is absent, unlike
     * byte fields in other messages here that default to MsgBodyBytes.EMPTY.
     */
    private MsgBodyBytes body = null;
    private boolean hasNewUserFlag;
    private int newUserFlag = 0;
    private boolean hasProfileRecord;
    private SessionRecord profileRecord = null;
    private boolean hasSettingData;
    private SettingInfo settingData = null;
    private boolean hasMatchFilter;
    private ItemList matchFilter = null;
    private boolean hasCurrentProfile;
    private RecordList2 currentProfile = null;
    private boolean hasUserInfo;
    private UserInfo userInfo = null;
    /**
     * -1 means no size has been computed yet; only getSerializedSize writes it.
     */
    private int memoizedSize = -1;

    public MsgBodyBytes getBody() {
        return body;
    }

    /**
     * Returns 0 both when the field was absent and when 0 was sent; there is no has accessor to
     * tell the two apart.
     */
    public int getNewUserFlag() {
        return newUserFlag;
    }

    public SessionRecord getProfileRecord() {
        return profileRecord;
    }

    public SettingInfo getSettingData() {
        return settingData;
    }

    public ItemList getMatchFilter() {
        return matchFilter;
    }

    public RecordList2 getCurrentProfile() {
        return currentProfile;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Writes the present fields in field-number order 1 to 7, each under the tag its number
     * implies; absent fields produce no bytes, so a reply with nothing read encodes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasBody) {
            output.writeBytes(1, body);
        }
        if (hasNewUserFlag) {
            output.writeInt32(2, newUserFlag);
        }
        if (hasProfileRecord) {
            output.writeMessage(3, profileRecord);
        }
        if (hasSettingData) {
            output.writeMessage(4, settingData);
        }
        if (hasMatchFilter) {
            output.writeMessage(5, matchFilter);
        }
        if (hasCurrentProfile) {
            output.writeMessage(6, currentProfile);
        }
        if (hasUserInfo) {
            output.writeMessage(7, userInfo);
        }
    }

    /**
     * Computes the size on first use only; later calls return the stored value until
     * getSerializedSize runs again, even if mergeFrom has changed fields since.
     */
    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    /**
     * Sums tag plus payload length for each present field, the same set writeTo emits. For
     * example, a reply holding only newUserFlag = 1 sizes to 2: one tag byte and one varint byte.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasBody) {
            size += CodedOutput.computeBytesSize(1, body);
        }
        if (hasNewUserFlag) {
            size += CodedOutput.computeInt32Size(2, newUserFlag);
        }
        if (hasProfileRecord) {
            size += CodedOutput.computeMessageSize(3, profileRecord);
        }
        if (hasSettingData) {
            size += CodedOutput.computeMessageSize(4, settingData);
        }
        if (hasMatchFilter) {
            size += CodedOutput.computeMessageSize(5, matchFilter);
        }
        if (hasCurrentProfile) {
            size += CodedOutput.computeMessageSize(6, currentProfile);
        }
        if (hasUserInfo) {
            size += CodedOutput.computeMessageSize(7, userInfo);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Each tag is the field number shifted left by three plus the wire type: 10 is field 1
     * length-delimited, 16 is field 2 as a varint, and 26 to 58 are fields 3 to 7 as nested
     * messages. Reading stops at tag 0, the end of input.
     */
    @Override
    public FetchResult mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                body = input.readBytes();
                hasBody = true;
                break;
            }
            case 16: {
                newUserFlag = input.readInt32();
                hasNewUserFlag = true;
                break;
            }
            case 26: {
                // A repeated field 3 builds a new record that replaces the earlier one rather than
                // merging into it, so the last occurrence wins; the other message fields behave
                // the same.
                SessionRecord message = new SessionRecord();
                input.readMessage(message);
                profileRecord = message;
                hasProfileRecord = true;
                break;
            }
            case 34: {
                SettingInfo message = new SettingInfo();
                input.readMessage(message);
                settingData = message;
                hasSettingData = true;
                break;
            }
            case 42: {
                ItemList message = new ItemList();
                input.readMessage(message);
                matchFilter = message;
                hasMatchFilter = true;
                break;
            }
            case 50: {
                RecordList2 message = new RecordList2();
                input.readMessage(message);
                currentProfile = message;
                hasCurrentProfile = true;
                break;
            }
            case 58: {
                UserInfo message = new UserInfo();
                input.readMessage(message);
                userInfo = message;
                hasUserInfo = true;
                break;
            }
            // Unknown tags go to parseUnknownField; when it returns false the loop ends and the
            // fields read so far are kept.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
