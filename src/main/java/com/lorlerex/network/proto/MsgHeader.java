/*
 * Holds the header of a sent chat message (sender, receiver, session, two time fields, a date-hour
 * value, encoding, flag, status and an extra string) and converts it to and from wire form. Each
 * setter raises a has-flag, and writeTo, getSerializedSize and mergeFrom all key off those flags
 * and the field numbers 1 to 10. Unset fields are left out of the output, not written as zero.
 * getSerializedSize caches its result in memoizedSize for getCachedSize.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Header of a sent chat message.
 */
public final class MsgHeader extends ProtoMessage {
    /**
     * The has-flag, not the value, decides whether a field is encoded, so a receiverId set to 0 is
     * still sent.
     */
    private boolean hasSenderId;
    private int senderId = 0;
    private boolean hasReceiverId;
    private int receiverId = 0;
    private boolean hasSessionId;
    private long sessionId = 0L;
    private boolean hasTime;
    private int time = 0;
    private boolean hasTimestamp;
    private long timestamp = 0L;
    private boolean hasDateHour;
    private int dateHour = 0;
    private boolean hasEncoding;
    private int encoding = 0;
    private boolean hasFlag;
    private int flag = 0;
    private boolean hasStatus;
    private int status = 0;
    private boolean hasExtra;
    private String extra = "";
    /**
     * Stays at -1 until getSerializedSize runs; setters leave it unchanged.
     */
    private int memoizedSize = -1;

    public int getSenderId() {
        return senderId;
    }

    public MsgHeader setSenderId(int value) {
        hasSenderId = true;
        this.senderId = value;
        return this;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public MsgHeader setReceiverId(int value) {
        hasReceiverId = true;
        this.receiverId = value;
        return this;
    }

    public long getSessionId() {
        return sessionId;
    }

    public MsgHeader setSessionId(long value) {
        hasSessionId = true;
        this.sessionId = value;
        return this;
    }

    public int getTime() {
        return time;
    }

    public MsgHeader setTime(int value) {
        hasTime = true;
        this.time = value;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MsgHeader setTimestamp(long value) {
        hasTimestamp = true;
        this.timestamp = value;
        return this;
    }

    public MsgHeader setDateHour(int value) {
        hasDateHour = true;
        this.dateHour = value;
        return this;
    }

    public MsgHeader setEncoding(int value) {
        hasEncoding = true;
        this.encoding = value;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public MsgHeader setFlag(int value) {
        hasFlag = true;
        this.flag = value;
        return this;
    }

    public MsgHeader setStatus(int value) {
        hasStatus = true;
        this.status = value;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public MsgHeader setExtra(String value) {
        hasExtra = true;
        this.extra = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasSenderId) {
            output.writeInt32(1, senderId);
        }
        if (hasReceiverId) {
            output.writeInt32(2, receiverId);
        }
        // sessionId is a long, so it goes through writeInt64, and mergeFrom must read it back with
        // readInt64 under tag 24.
        if (hasSessionId) {
            output.writeInt64(3, sessionId);
        }
        if (hasTime) {
            output.writeInt32(4, time);
        }
        if (hasTimestamp) {
            output.writeInt64(5, timestamp);
        }
        if (hasDateHour) {
            output.writeInt32(6, dateHour);
        }
        if (hasEncoding) {
            output.writeInt32(7, encoding);
        }
        if (hasFlag) {
            output.writeInt32(8, flag);
        }
        if (hasStatus) {
            output.writeInt32(9, status);
        }
        if (hasExtra) {
            output.writeString(10, extra);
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
        if (hasSenderId) {
            size += CodedOutput.computeInt32Size(1, senderId);
        }
        if (hasReceiverId) {
            size += CodedOutput.computeInt32Size(2, receiverId);
        }
        if (hasSessionId) {
            size += CodedOutput.computeInt64Size(3, sessionId);
        }
        if (hasTime) {
            size += CodedOutput.computeInt32Size(4, time);
        }
        if (hasTimestamp) {
            size += CodedOutput.computeInt64Size(5, timestamp);
        }
        if (hasDateHour) {
            size += CodedOutput.computeInt32Size(6, dateHour);
        }
        if (hasEncoding) {
            size += CodedOutput.computeInt32Size(7, encoding);
        }
        if (hasFlag) {
            size += CodedOutput.computeInt32Size(8, flag);
        }
        if (hasStatus) {
            size += CodedOutput.computeInt32Size(9, status);
        }
        if (hasExtra) {
            size += CodedOutput.computeStringSize(10, extra);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MsgHeader mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8: {
                senderId = input.readInt32();
                hasSenderId = true;
                break;
            }
            case 16: {
                receiverId = input.readInt32();
                hasReceiverId = true;
                break;
            }
            // 3*8+0 = 24, which is field 3 with the varint wire type. The 64-bit integer fields
            // share this wire type with the 32-bit ones and differ only in the read call.
            case 24: {
                sessionId = input.readInt64();
                hasSessionId = true;
                break;
            }
            case 32: {
                time = input.readInt32();
                hasTime = true;
                break;
            }
            case 40: {
                timestamp = input.readInt64();
                hasTimestamp = true;
                break;
            }
            case 48: {
                dateHour = input.readInt32();
                hasDateHour = true;
                break;
            }
            case 56: {
                encoding = input.readInt32();
                hasEncoding = true;
                break;
            }
            case 64: {
                flag = input.readInt32();
                hasFlag = true;
                break;
            }
            case 72: {
                status = input.readInt32();
                hasStatus = true;
                break;
            }
            // 10*8+2 = 82, which is field 10 with the length-delimited wire type used for the
            // extra string.
            case 82: {
                extra = input.readString();
                hasExtra = true;
                break;
            }
            // An unmatched tag goes to parseUnknownField. A false result ends parsing and keeps
            // the fields read so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
