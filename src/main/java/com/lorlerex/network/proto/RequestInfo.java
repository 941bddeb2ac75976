/*
 * Carries an optional nested MomentLiker request (field 1), an optional name string (field 2) and
 * an optional int64 timestamp (field 3). Each setter raises a has flag, and writeTo and
 * getSerializedSize test those same flags in field order, so a field is sent exactly when it was
 * set or read. readFrom decodes each tag and hands the value to the matching setter; getCachedSize
 * only computes the size while memoizedSize is still -1.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

public final class RequestInfo extends ProtoMessage {
    private boolean hasRequest;
    private boolean hasName;
    private boolean hasTimestamp;
    /**
     * request is null until setRequest or readFrom stores one; setRequest throws on null, so
     * hasRequest being true implies a non-null value.
     */
    private MomentLiker request = null;
    private String name = "";
    private long timestamp = 0L;

    /**
     * A value of -1 means the size has not been computed yet. Setters leave it unchanged, so
     * getCachedSize returns the size from the last getSerializedSize call.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public boolean hasRequest() {
        return hasRequest;
    }

    public MomentLiker getRequest() {
        return request;
    }

    public RequestInfo setRequest(MomentLiker _request) {
        if (_request == null) {
            throw new NullPointerException();
        }
        hasRequest = true;
        request = _request;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    /**
     * Rejects null; an empty string is accepted and still marks the field present, so it goes out
     * as a zero-length string.
     */
    public RequestInfo setName(String s) {
        if (s == null) {
            throw new NullPointerException();
        }
        if (s != null) {
            hasName = true;
            name = s;
        }
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    public RequestInfo setTimestamp(long val) {
        hasTimestamp = true;
        timestamp = val;
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        if (hasRequest()) {
            _out.writeMessage(1, getRequest());
        }
        if (hasName()) {
            _out.writeString(2, getName());
        }
        if (hasTimestamp()) {
            _out.writeInt64(3, getTimestamp());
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
        if (hasRequest()) {
            size += CodedOutput.computeMessageSize(1, getRequest());
        }
        if (hasName()) {
            size += CodedOutput.computeStringSize(2, getName());
        }
        if (hasTimestamp()) {
            size += CodedOutput.computeInt64Size(3, getTimestamp());
        }
        memoizedSize = size;
        return size;
    }

    public RequestInfo readFrom(CodedInput _in) {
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
            // Tag 10 is field 1, length-delimited; a later occurrence replaces the earlier request
            // rather than merging into it.
            case 10: {
                MomentLiker val = new MomentLiker();
                _in.readMessage(val);
                setRequest(val);
                break;
            }
            // Tag 18 is field 2, a length-delimited string.
            case 18: {
                setName(_in.readString());
                break;
            }
            // Tag 24 is field 3 as a varint (3 << 3 | 0 = 24).
            case 24: {
                setTimestamp(_in.readInt64());
                break;
            }
            }
        }
    }
}
