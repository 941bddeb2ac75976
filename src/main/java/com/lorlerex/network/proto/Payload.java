/*
 * Groups a user number with four embedded messages: a SessionRecord, a SettingInfo, an ItemList
 * and a RecordList2, under fields 1 to 5. Setters raise has-flags, and writeTo and
 * getSerializedSize emit only flagged fields, each nested message as a length-prefixed embedded
 * record. mergeFrom builds a new child object for each embedded field it meets and reads into it
 * through readMessage. getSerializedSize caches its total for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A user's profile, settings and match filter.
 */
public final class Payload extends ProtoMessage {
    private boolean hasUin;
    private int uin = 0;
    private boolean hasProfile;
    /**
     * The message fields default to null, so their getters return null until the field is set or
     * parsed.
     */
    private SessionRecord profile = null;
    private boolean hasSetting;
    private SettingInfo setting = null;
    private boolean hasMatchFilter;
    private ItemList matchFilter = null;
    private boolean hasCurrentProfile;
    private RecordList2 currentProfile = null;
    private int memoizedSize = -1;

    public Payload setUin(int value) {
        hasUin = true;
        this.uin = value;
        return this;
    }

    public SessionRecord getProfileInfo() {
        return profile;
    }

    public Payload setProfile(SessionRecord value) {
        hasProfile = true;
        this.profile = value;
        return this;
    }

    public SettingInfo getSetting() {
        return setting;
    }

    public Payload setSettingInfo(SettingInfo value) {
        hasSetting = true;
        this.setting = value;
        return this;
    }

    public ItemList getMatchFilter() {
        return matchFilter;
    }

    public Payload setMatchFilter(ItemList value) {
        hasMatchFilter = true;
        this.matchFilter = value;
        return this;
    }

    public RecordList2 getCurrentProfile() {
        return currentProfile;
    }

    public Payload setCurrentProfile(RecordList2 value) {
        hasCurrentProfile = true;
        this.currentProfile = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasUin) {
            output.writeInt32(1, uin);
        }
        if (hasProfile) {
            // Nested objects are encoded by writeMessage, which relies on the child's own
            // serialization. A flagged field must therefore hold a real object, not null.
            output.writeMessage(2, profile);
        }
        if (hasSetting) {
            output.writeMessage(3, setting);
        }
        if (hasMatchFilter) {
            output.writeMessage(4, matchFilter);
        }
        if (hasCurrentProfile) {
            output.writeMessage(5, currentProfile);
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
     * Each embedded field is counted with computeMessageSize, which covers the tag, the length
     * prefix and the child's content.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasUin) {
            size += CodedOutput.computeInt32Size(1, uin);
        }
        if (hasProfile) {
            size += CodedOutput.computeMessageSize(2, profile);
        }
        if (hasSetting) {
            size += CodedOutput.computeMessageSize(3, setting);
        }
        if (hasMatchFilter) {
            size += CodedOutput.computeMessageSize(4, matchFilter);
        }
        if (hasCurrentProfile) {
            size += CodedOutput.computeMessageSize(5, currentProfile);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Payload mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                uin = input.readInt32();
                hasUin = true;
                break;
            }
            // Builds a new SessionRecord for each occurrence, so a second field-2 record replaces
            // the earlier profile instead of merging into it.
            case 18: {
                SessionRecord message = new SessionRecord();
                input.readMessage(message);
                profile = message;
                hasProfile = true;
                break;
            }
            case 26: {
                SettingInfo message = new SettingInfo();
                input.readMessage(message);
                setting = message;
                hasSetting = true;
                break;
            }
            case 34: {
                ItemList message = new ItemList();
                input.readMessage(message);
                matchFilter = message;
                hasMatchFilter = true;
                break;
            }
            case 42: {
                RecordList2 message = new RecordList2();
                input.readMessage(message);
                currentProfile = message;
                hasCurrentProfile = true;
                break;
            }
            // Unknown tags go to parseUnknownField; a false result stops parsing, and the fields
            // already read are kept.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
