/*
 * Holds the six optional fields of a notice reply: two integers and four strings. There are
 * getters but no setters, so values and has-flags come only from mergeFrom. As a result, writeTo
 * and getSerializedSize re-emit only the fields that were parsed. getSerializedSize stores its
 * total for getCachedSize, as the other message classes here do.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Notice reply (cmd 39).
 */
public final class NoticeInfo extends ProtoMessage {
    /**
     * Getters return the default (0 or "") when a field was absent from the input; only the
     * has-flags tell absent apart from default.
     */
    private boolean hasType;
    private int type = 0;
    private boolean hasFlag;
    private int flag = 0;
    private boolean hasTitle;
    private String title = "";
    private boolean hasContentInfo;
    private String contentInfo = "";
    private boolean hasIconUrl;
    private String iconUrl = "";
    private boolean hasAppId;
    private String appId = "";
    private int memoizedSize = -1;

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasFlag) {
            output.writeInt32(2, flag);
        }
        if (hasTitle) {
            output.writeString(3, title);
        }
        if (hasContentInfo) {
            output.writeString(4, contentInfo);
        }
        if (hasIconUrl) {
            output.writeString(5, iconUrl);
        }
        if (hasAppId) {
            output.writeString(6, appId);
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
        if (hasType) {
            size += CodedOutput.computeInt32Size(1, type);
        }
        if (hasFlag) {
            size += CodedOutput.computeInt32Size(2, flag);
        }
        if (hasTitle) {
            size += CodedOutput.computeStringSize(3, title);
        }
        if (hasContentInfo) {
            size += CodedOutput.computeStringSize(4, contentInfo);
        }
        if (hasIconUrl) {
            size += CodedOutput.computeStringSize(5, iconUrl);
        }
        if (hasAppId) {
            size += CodedOutput.computeStringSize(6, appId);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public NoticeInfo mergeFrom(CodedInput input) {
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
                flag = input.readInt32();
                hasFlag = true;
                break;
            }
            // 3*8+2 = 26, which is field 3 as a length-delimited string.
            case 26: {
                title = input.readString();
                hasTitle = true;
                break;
            }
            case 34: {
                contentInfo = input.readString();
                hasContentInfo = true;
                break;
            }
            case 42: {
                iconUrl = input.readString();
                hasIconUrl = true;
                break;
            }
            case 50: {
                appId = input.readString();
                hasAppId = true;
                break;
            }
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
