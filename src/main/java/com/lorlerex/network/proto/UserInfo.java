/*
 * Reads and writes a user record with four optional fields, each with a has flag that decides
 * whether writeTo emits it and getSerializedSize counts it. name, age and timestamp are set
 * through public setters, which readFrom also uses, but inviteUrl has no setter: readFrom assigns
 * it and its flag directly, so field 4 only appears in output after it has been read from input.
 * writeTo and getSerializedSize visit fields 1 to 4 in the same order and must stay in step.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

/**
 * Optional name (1, string), age (2, uint32), timestamp (3, int64) and invite URL (4, string). Defaults that are set
 * explicitly, such as age 0, are still written.
 */
public final class UserInfo extends ProtoMessage {
    private boolean hasName;
    private boolean hasAge;
    private boolean hasTimestamp;
    private String name = "";
    private int age = 0;
    private long timestamp = 0L;
    /**
     * Only readFrom ever sets these two fields; on a freshly built object they stay false and "",
     * and getInviteUrl returns "".
     */
    private boolean hasInviteUrl;
    private String inviteUrl = "";

    /**
     * A value of -1 means not computed. Setters leave it unchanged, so call getSerializedSize
     * after changing fields.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    /**
     * Rejects null; an empty name still sets hasName and is written.
     */
    public UserInfo setName(String val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (val != null) {
            hasName = true;
            name = val;
        }
        return this;
    }

    public int getAge() {
        return age;
    }

    public boolean hasAge() {
        return hasAge;
    }

    /**
     * Any int is accepted; nothing here limits age to a range.
     */
    public UserInfo setAge(int val) {
        hasAge = true;
        age = val;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    public UserInfo setTimestamp(long val) {
        hasTimestamp = true;
        timestamp = val;
        return this;
    }

    /** The user's invite link, field 4, sent in the login reply. */
    public String getInviteUrl() {
        return inviteUrl;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        if (hasName()) {
            _out.writeString(1, getName());
        }
        if (hasAge()) {
            _out.writeUInt32(2, getAge());
        }
        if (hasTimestamp()) {
            _out.writeInt64(3, getTimestamp());
        }
        // Tests the field itself, as there is no hasInviteUrl method, only getInviteUrl.
        if (hasInviteUrl) {
            _out.writeString(4, inviteUrl);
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
        if (hasName()) {
            size += CodedOutput.computeStringSize(1, getName());
        }
        if (hasAge()) {
            size += CodedOutput.computeUInt32Size(2, getAge());
        }
        if (hasTimestamp()) {
            size += CodedOutput.computeInt64Size(3, getTimestamp());
        }
        if (hasInviteUrl) {
            size += CodedOutput.computeStringSize(4, inviteUrl);
        }
        memoizedSize = size;
        return size;
    }

    public UserInfo readFrom(CodedInput _in) {
        // Tag 0 ends the input; fields not handled here go to parseUnknownField.
        for (;;) {
            int tag = _in.readTag();
            switch (tag) {
            case 0:
                return this;
            default: {
                if (!parseUnknownField(_in, tag)) {
                    return this;
                }
                break;
            }
            case 10: {
                setName(_in.readString());
                break;
            }
            // Tag 16 is field 2 as a varint and tag 24 below is field 3 as a varint.
            case 16: {
                setAge(_in.readUInt32());
                break;
            }
            case 24: {
                setTimestamp(_in.readInt64());
                break;
            }
            // Tag 34 is field 4, length-delimited (4 << 3 | 2 = 34); the value is stored without
            // going through a setter, so unlike setName no null check runs.
            case 34: {
                inviteUrl = _in.readString();
                hasInviteUrl = true;
                break;
            }
            }
        }
    }
}
