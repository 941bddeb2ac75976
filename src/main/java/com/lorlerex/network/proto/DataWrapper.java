/*
 * Carries an optional nested MomentDetail as field 1 and an optional unsigned level as field 2,
 * each paired with a has flag that decides whether it is written and counted. readFrom fills
 * fields through the setters, writeTo and getSerializedSize walk the same flags in the same order,
 * and getCachedSize returns the total from the last getSerializedSize call, computing it only
 * while it is still -1.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

public final class DataWrapper extends ProtoMessage {
    private boolean hasAvatar;
    private boolean hasLevel;
    /**
     * getAvatar returns null until setAvatar or readFrom stores one, so hasAvatar is the test to
     * use before reading it.
     */
    private MomentDetail avatar = null;
    private int level = 0;

    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public boolean hasAvatar() {
        return hasAvatar;
    }

    public MomentDetail getAvatar() {
        return avatar;
    }

    public DataWrapper setAvatar(MomentDetail _avatar) {
        if (_avatar == null) {
            throw new NullPointerException();
        }
        hasAvatar = true;
        avatar = _avatar;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasLevel() {
        return hasLevel;
    }

    /**
     * A level of 0 set here is still written, because the has flag and not the value decides
     * output.
     */
    public DataWrapper setLevel(int val) {
        hasLevel = true;
        level = val;
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        if (hasAvatar()) {
            _out.writeMessage(1, getAvatar());
        }
        if (hasLevel()) {
            _out.writeUInt32(2, getLevel());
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
        if (hasAvatar()) {
            size += CodedOutput.computeMessageSize(1, getAvatar());
        }
        if (hasLevel()) {
            size += CodedOutput.computeUInt32Size(2, getLevel());
        }
        memoizedSize = size;
        return size;
    }

    public DataWrapper readFrom(CodedInput _in) {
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
            // Tag 10 is field 1, length-delimited; a second occurrence replaces the earlier avatar
            // instead of merging into it.
            case 10: {
                MomentDetail val = new MomentDetail();
                _in.readMessage(val);
                setAvatar(val);
                break;
            }
            // Tag 16 is field 2 as a varint (2 << 3 | 0 = 16).
            case 16: {
                setLevel(_in.readUInt32());
                break;
            }
            }
        }
    }
}
