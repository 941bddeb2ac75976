/*
 * Wraps a single optional SettingInfo as field 1: setSetting stores it and raises hasSetting,
 * writeTo and getSerializedSize nest it as a length-delimited message, and mergeFrom or parseFrom
 * read it back.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Setting save request (cmd 42).
 */
public final class SettingInfoRequest extends ProtoMessage {
    private boolean hasSetting;
    /**
     * Stays null until setSetting or mergeFrom assigns it; writeTo only touches it when hasSetting
     * is true, so a request with no setting encodes to zero bytes.
     */
    private SettingInfo setting = null;
    private int memoizedSize = -1;

    public SettingInfoRequest setSetting(SettingInfo value) {
        hasSetting = true;
        this.setting = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasSetting) {
            output.writeMessage(1, setting);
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
        if (hasSetting) {
            size += CodedOutput.computeMessageSize(1, setting);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public SettingInfoRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // A second field 1 replaces the earlier SettingInfo with a freshly parsed one instead
            // of merging into it.
            case 10: {
                SettingInfo message = new SettingInfo();
                input.readMessage(message);
                setting = message;
                hasSetting = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Parses with the byte-array mergeFrom of ProtoMessage on a new instance and casts the result
     * back.
     */
    public static SettingInfoRequest parseFrom(byte[] data) {
        return (SettingInfoRequest) new SettingInfoRequest().mergeFrom(data);
    }
}
