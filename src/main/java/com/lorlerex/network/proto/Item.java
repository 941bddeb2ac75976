/*
 * Holds the five optional fields of one entry and converts them to and from the tagged wire form.
 * Each setter stores a value and raises its presence flag. writeTo and getSerializedSize then
 * visit only the flagged fields, in field-number order. mergeFrom raises the same flags for every
 * field it reads, so a parsed entry writes back exactly the fields it arrived with. getCachedSize
 * reuses the size from the last getSerializedSize call.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * One report or block entry (cmd 41).
 */
public final class Item extends ProtoMessage {
    /**
     * The has-flag, not the value, decides whether a field is sent: setCategory(0) still writes
     * field 1, while a category that was never set is left out.
     */
    private boolean hasCategory;
    private int category = 0;
    private boolean hasReportType;
    private int reportType = 0;
    private boolean hasTargetId;
    private int targetId = 0;
    private boolean hasDetail;
    private MsgBodyBytes detail = MsgBodyBytes.EMPTY;
    private boolean hasRemark;
    private String remark = "";
    /**
     * -1 marks a size not yet computed. A real size is zero or more, so this value cannot be
     * mistaken for an empty entry's 0.
     */
    private int memoizedSize = -1;

    public Item setCategory(int value) {
        hasCategory = true;
        this.category = value;
        return this;
    }

    public Item setReportType(int value) {
        hasReportType = true;
        this.reportType = value;
        return this;
    }

    public Item setTargetId(int value) {
        hasTargetId = true;
        this.targetId = value;
        return this;
    }

    public Item setDetail(MsgBodyBytes value) {
        hasDetail = true;
        this.detail = value;
        return this;
    }

    public Item setRemark(String value) {
        hasRemark = true;
        this.remark = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasCategory) {
            output.writeInt32(1, category);
        }
        if (hasReportType) {
            output.writeInt32(2, reportType);
        }
        if (hasTargetId) {
            output.writeInt32(3, targetId);
        }
        if (hasDetail) {
            output.writeBytes(4, detail);
        }
        if (hasRemark) {
            output.writeString(5, remark);
        }
    }

    @Override
    public int getCachedSize() {
        // Setters do not reset memoizedSize, so after a later setter this keeps returning the size
        // from the last getSerializedSize call until that method runs again.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        // Each branch below mirrors a branch of writeTo with the same field number and encoder. A
        // new field must be added here, in writeTo and in mergeFrom.
        int size = 0;
        if (hasCategory) {
            size += CodedOutput.computeInt32Size(1, category);
        }
        if (hasReportType) {
            size += CodedOutput.computeInt32Size(2, reportType);
        }
        if (hasTargetId) {
            size += CodedOutput.computeInt32Size(3, targetId);
        }
        if (hasDetail) {
            size += CodedOutput.computeBytesSize(4, detail);
        }
        if (hasRemark) {
            size += CodedOutput.computeStringSize(5, remark);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Item mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            // readTag gives 0 at the end of the input, and parsing then stops with the fields read
            // so far.
            case 0:
                return this;
            // A tag packs the field number and wire type as number*8+type. So 8 is field 1 as a
            // varint, and 34 below is field 4 (32) plus length-delimited type 2.
            case 8: {
                category = input.readInt32();
                hasCategory = true;
                break;
            }
            case 16: {
                reportType = input.readInt32();
                hasReportType = true;
                break;
            }
            case 24: {
                targetId = input.readInt32();
                hasTargetId = true;
                break;
            }
            case 34: {
                detail = input.readBytes();
                hasDetail = true;
                break;
            }
            // Tag 42 is field 5 (40) with type 2. A second field 5 in the input overwrites the
            // first, so the last value wins.
            case 42: {
                remark = input.readString();
                hasRemark = true;
                break;
            }
            // Any other tag goes to parseUnknownField, including a known field number with an
            // unexpected wire type. Parsing stops early when that call returns false.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
