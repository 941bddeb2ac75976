/*
 * Holds eight optional fields of one list entry: six ints, a TokenInfo as field 3 and a
 * SessionRecord as field 4. Setters store a value and raise its presence flag. writeTo and
 * getSerializedSize walk the flags in field-number order, and mergeFrom sets value and flag for
 * each tag it recognises. userInfo and askState have getters but no setters, so they reach the
 * output only after mergeFrom has read them.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A friend list entry.
 */
public final class ListItem extends ProtoMessage {
    /**
     * A field is sent only when its flag is true, whatever its value, so setType(0) still writes
     * field 1.
     */
    private boolean hasType;
    private int type = 0;
    private boolean hasStatus;
    private int status = 0;
    private boolean hasToken;
    /**
     * The token and userInfo fields stay null until set or read, and their getters then return
     * null.
     */
    private TokenInfo token = null;
    private boolean hasUserInfo;
    private SessionRecord userInfo = null;
    private boolean hasUpdateTime;
    private int updateTime = 0;
    private boolean hasFlag;
    private int flag = 0;
    private boolean hasRelation;
    private int relation = 0;
    private boolean hasAskState;
    private int askState = 0;
    /**
     * -1 until a size is computed. getCachedSize then returns the stored value without
     * recomputing.
     */
    private int memoizedSize = -1;

    /**
     * Getters return the stored value whatever the flag says, so a 0 here may mean the field was
     * absent or was sent as 0.
     */
    public int getType() {
        return type;
    }

    public ListItem setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ListItem setStatus(int value) {
        hasStatus = true;
        this.status = value;
        return this;
    }

    public TokenInfo getToken() {
        return token;
    }

    /**
     * The TokenInfo is stored by reference, not copied.
     */
    public ListItem setToken(TokenInfo value) {
        hasToken = true;
        this.token = value;
        return this;
    }

    public SessionRecord getUserInfo() {
        return userInfo;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public ListItem setUpdateTime(int value) {
        hasUpdateTime = true;
        this.updateTime = value;
        return this;
    }

    public ListItem setFlag(int value) {
        hasFlag = true;
        this.flag = value;
        return this;
    }

    public int getRelation() {
        return relation;
    }

    public ListItem setRelation(int value) {
        hasRelation = true;
        this.relation = value;
        return this;
    }

    /**
     * Field 8 is filled only by mergeFrom from tag 64.
     */
    public int getAskState() {
        return askState;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasStatus) {
            output.writeInt32(2, status);
        }
        if (hasToken) {
            output.writeMessage(3, token);
        }
        if (hasUserInfo) {
            output.writeMessage(4, userInfo);
        }
        if (hasUpdateTime) {
            output.writeInt32(5, updateTime);
        }
        if (hasFlag) {
            output.writeInt32(6, flag);
        }
        if (hasRelation) {
            output.writeInt32(7, relation);
        }
        if (hasAskState) {
            output.writeInt32(8, askState);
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
        // Each branch matches a writeTo branch with the same field number and encoder. Both
        // methods, and mergeFrom, must change together when a field is added.
        int size = 0;
        if (hasType) {
            size += CodedOutput.computeInt32Size(1, type);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(2, status);
        }
        if (hasToken) {
            size += CodedOutput.computeMessageSize(3, token);
        }
        if (hasUserInfo) {
            size += CodedOutput.computeMessageSize(4, userInfo);
        }
        if (hasUpdateTime) {
            size += CodedOutput.computeInt32Size(5, updateTime);
        }
        if (hasFlag) {
            size += CodedOutput.computeInt32Size(6, flag);
        }
        if (hasRelation) {
            size += CodedOutput.computeInt32Size(7, relation);
        }
        if (hasAskState) {
            size += CodedOutput.computeInt32Size(8, askState);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ListItem mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            case 16: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            // 26 is field 3 (24) with length-delimited type 2. The token is parsed into a new
            // TokenInfo that replaces any earlier one.
            case 26: {
                TokenInfo message = new TokenInfo();
                input.readMessage(message);
                token = message;
                hasToken = true;
                break;
            }
            // 34 is field 4 (32+2). It likewise replaces an earlier SessionRecord rather than
            // merging into it.
            case 34: {
                SessionRecord message = new SessionRecord();
                input.readMessage(message);
                userInfo = message;
                hasUserInfo = true;
                break;
            }
            // Tags 40, 48, 56 and 64 are fields 5 to 8 (number*8) with varint type 0.
            case 40: {
                updateTime = input.readInt32();
                hasUpdateTime = true;
                break;
            }
            case 48: {
                flag = input.readInt32();
                hasFlag = true;
                break;
            }
            case 56: {
                relation = input.readInt32();
                hasRelation = true;
                break;
            }
            case 64: {
                askState = input.readInt32();
                hasAskState = true;
                break;
            }
            // Unrecognised tags go to parseUnknownField, and a false result ends parsing with the
            // fields read so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
