/*
 * Describes the sending device and carries a list of ReportItem entries, with twelve fields
 * numbered 1 to 12: strings, int32 values, a nested UserProfile and the repeated item list as
 * field 11. Each singular value has a has-flag that setters and mergeFrom raise. writeTo and
 * getSerializedSize emit only flagged values and every list item, in ascending field order.
 * getSerializedSize stores its total for getCachedSize. parseFrom builds an instance straight from
 * bytes.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device report (cmd 8) and event report (cmd 57).
 */
public final class ReportRequest extends ProtoMessage {
    /**
     * Getters return the stored value whether or not its flag is set, so a caller cannot tell an
     * absent field from one explicitly set to "" or 0.
     */
    private boolean hasUniqueId;
    private String uniqueId = "";
    private boolean hasModel;
    private String model = "";
    private boolean hasChannelId;
    private int channelId = 0;
    private boolean hasBuildNo;
    private int buildNo = 0;
    private boolean hasVersionName;
    private String versionName = "";
    private boolean hasPlatform;
    private int platform = 0;
    private boolean hasSystemVersion;
    private String systemVersion = "";
    private boolean hasPosition;
    /**
     * Stays null until setPosition or mergeFrom supplies a value, and getPosition returns null in
     * that case.
     */
    private UserProfile position = null;
    private boolean hasNetworkType;
    private int networkType = 0;
    private boolean hasDeviceInfo;
    private String deviceInfo = "";
    /**
     * Starts as the immutable Collections.emptyList(); getItems hands out this live list, so
     * appending through it before the first addItem or parsed item throws
     * UnsupportedOperationException.
     */
    private List<ReportItem> items = Collections.emptyList();
    /**
     * Has no setter, so the flag is raised only by mergeFrom and field 12 is written back only
     * when it arrived in parsed input.
     */
    private boolean hasChannelName;
    private String channelName = "";
    private int memoizedSize = -1;

    public ReportRequest setUniqueId(String value) {
        hasUniqueId = true;
        this.uniqueId = value;
        return this;
    }

    public String getModel() {
        return model;
    }

    public ReportRequest setModel(String value) {
        hasModel = true;
        this.model = value;
        return this;
    }

    public ReportRequest setChannelId(int value) {
        hasChannelId = true;
        this.channelId = value;
        return this;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public ReportRequest setBuildNo(int value) {
        hasBuildNo = true;
        this.buildNo = value;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public ReportRequest setVersionName(String value) {
        hasVersionName = true;
        this.versionName = value;
        return this;
    }

    public int getPlatform() {
        return platform;
    }

    public ReportRequest setPlatform(int value) {
        hasPlatform = true;
        this.platform = value;
        return this;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public ReportRequest setSystemVersion(String value) {
        hasSystemVersion = true;
        this.systemVersion = value;
        return this;
    }

    public UserProfile getPosition() {
        return position;
    }

    public ReportRequest setPosition(UserProfile value) {
        hasPosition = true;
        this.position = value;
        return this;
    }

    public int getNetworkType() {
        return networkType;
    }

    public ReportRequest setNetworkType(int value) {
        hasNetworkType = true;
        this.networkType = value;
        return this;
    }

    public ReportRequest setDeviceInfo(String value) {
        hasDeviceInfo = true;
        this.deviceInfo = value;
        return this;
    }

    public List<ReportItem> getItems() {
        return items;
    }

    public ReportRequest addItem(ReportItem value) {
        // Swaps the immutable default for a mutable list on first use; a list that is already an
        // empty ArrayList is replaced at no cost.
        if (this.items.isEmpty()) {
            this.items = new ArrayList<ReportItem>();
        }
        this.items.add(value);
        return this;
    }

    public int getItemCount() {
        // Counts list entries only; it says nothing about the singular fields.
        return items.size();
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Fields go out in ascending number, and the item list sits between field 10 and field 12.
        if (hasUniqueId) {
            output.writeString(1, uniqueId);
        }
        if (hasModel) {
            output.writeString(2, model);
        }
        if (hasChannelId) {
            output.writeInt32(3, channelId);
        }
        if (hasBuildNo) {
            output.writeInt32(4, buildNo);
        }
        if (hasVersionName) {
            output.writeString(5, versionName);
        }
        if (hasPlatform) {
            output.writeInt32(6, platform);
        }
        if (hasSystemVersion) {
            output.writeString(7, systemVersion);
        }
        if (hasPosition) {
            output.writeMessage(8, position);
        }
        if (hasNetworkType) {
            output.writeInt32(9, networkType);
        }
        if (hasDeviceInfo) {
            output.writeString(10, deviceInfo);
        }
        for (ReportItem item : items) {
            // Each item becomes its own length-delimited field-11 record, not one packed block.
            output.writeMessage(11, item);
        }
        if (hasChannelName) {
            output.writeString(12, channelName);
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
        // Must check the same flags and the same lists as writeTo, or the stored size will
        // disagree with the bytes actually written.
        int size = 0;
        if (hasUniqueId) {
            size += CodedOutput.computeStringSize(1, uniqueId);
        }
        if (hasModel) {
            size += CodedOutput.computeStringSize(2, model);
        }
        if (hasChannelId) {
            size += CodedOutput.computeInt32Size(3, channelId);
        }
        if (hasBuildNo) {
            size += CodedOutput.computeInt32Size(4, buildNo);
        }
        if (hasVersionName) {
            size += CodedOutput.computeStringSize(5, versionName);
        }
        if (hasPlatform) {
            size += CodedOutput.computeInt32Size(6, platform);
        }
        if (hasSystemVersion) {
            size += CodedOutput.computeStringSize(7, systemVersion);
        }
        if (hasPosition) {
            // A nested message adds a tag, a length varint and its own size: a 6-byte UserProfile
            // adds 1 + 1 + 6 = 8.
            size += CodedOutput.computeMessageSize(8, position);
        }
        if (hasNetworkType) {
            size += CodedOutput.computeInt32Size(9, networkType);
        }
        if (hasDeviceInfo) {
            size += CodedOutput.computeStringSize(10, deviceInfo);
        }
        for (ReportItem item : items) {
            size += CodedOutput.computeMessageSize(11, item);
        }
        if (hasChannelName) {
            size += CodedOutput.computeStringSize(12, channelName);
        }
        // getCachedSize keeps returning this value until getSerializedSize runs again; the setters
        // leave it as it is.
        memoizedSize = size;
        return size;
    }

    @Override
    public ReportRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            // Tags follow field<<3|wiretype: strings and messages end in 2 (10, 18, 42, 58, 66,
            // 82, 90, 98) and int32 values end in 0 (24, 32, 48, 72); 90 = 11<<3|2 marks a list
            // item.
            switch (tag) {
            case 0:
                return this;
            case 10: {
                uniqueId = input.readString();
                hasUniqueId = true;
                break;
            }
            case 18: {
                model = input.readString();
                hasModel = true;
                break;
            }
            case 24: {
                channelId = input.readInt32();
                hasChannelId = true;
                break;
            }
            case 32: {
                buildNo = input.readInt32();
                hasBuildNo = true;
                break;
            }
            case 42: {
                versionName = input.readString();
                hasVersionName = true;
                break;
            }
            case 48: {
                platform = input.readInt32();
                hasPlatform = true;
                break;
            }
            case 58: {
                systemVersion = input.readString();
                hasSystemVersion = true;
                break;
            }
            case 66: {
                // A new UserProfile replaces any earlier position rather than merging into it, so
                // with duplicates the last one wins.
                UserProfile message = new UserProfile();
                input.readMessage(message);
                position = message;
                hasPosition = true;
                break;
            }
            case 72: {
                networkType = input.readInt32();
                hasNetworkType = true;
                break;
            }
            case 82: {
                deviceInfo = input.readString();
                hasDeviceInfo = true;
                break;
            }
            case 90: {
                ReportItem message = new ReportItem();
                input.readMessage(message);
                // Every field-11 record appends, so items accumulate in the order they appear on
                // the wire.
                if (items.isEmpty()) {
                    items = new ArrayList<ReportItem>();
                }
                items.add(message);
                break;
            }
            case 98: {
                channelName = input.readString();
                hasChannelName = true;
                break;
            }
            default:
                // When parseUnknownField returns false, the request is returned as filled so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Starts from a fresh instance so every field absent from data keeps its default, then merges
     * the bytes through the inherited byte-array mergeFrom.
     */
    public static ReportRequest parseFrom(byte[] data) {
        return (ReportRequest) new ReportRequest().mergeFrom(data);
    }
}
