package com.lorlerex.network.proto;

import com.libs.proto.codec.ProtoMessage;
import com.libs.proto.codec.ProtoReader;
import com.libs.proto.codec.ProtoWriter;

import java.io.IOException;

/**
 * Optional name (1, string), age (2, uint32) and timestamp (3, int64). Defaults that are set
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
     * A value of -1 means not computed. Setters leave it unchanged, so call computeSerializedSize
     * after changing fields.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(ProtoReader _in) {
        return readFrom(_in);
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    /**
     * Null is rejected. An empty string is accepted and still marks the field as set.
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

    @Override
    public void writeTo(ProtoWriter _out) throws IOException {
        if (hasName()) {
            _out.writeString(1, getName());
        }
        if (hasAge()) {
            _out.writeUInt32(2, getAge());
        }
        if (hasTimestamp()) {
            _out.writeInt64(3, getTimestamp());
        }
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSize < 0) {
            computeSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (hasName()) {
            size += ProtoWriter.computeStringSize(1, getName());
        }
        if (hasAge()) {
            size += ProtoWriter.computeUInt32Size(2, getAge());
        }
        if (hasTimestamp()) {
            size += ProtoWriter.computeInt64Size(3, getTimestamp());
        }
        memoizedSize = size;
        return size;
    }

    /**
     * The last occurrence of each field wins, and fields absent from the input keep their values.
     */
    public UserInfo readFrom(ProtoReader _in) {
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
            // Tag 16 is field 2 as a varint: (2 << 3) | 0. It is written with writeUInt32 and read
            // with readUInt32, so both must change together.
            case 16: {
                setAge(_in.readUInt32());
                break;
            }
            case 24: {
                setTimestamp(_in.readInt64());
                break;
            }
            }
        }
    }
}
