/*
 * Parses a moment sync reply: a repeated list of MomentDetail at field 1 and an optional sync
 * count at field 2. There are no setters, so content arrives only through parseFrom or mergeFrom.
 * writeTo and getSerializedSize can still re-encode what was parsed.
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
 * Moment sync reply.
 */
public final class MomentSyncResponse extends ProtoMessage {
    /**
     * Stays the immutable empty list until the first field-1 record arrives. getMoments returns it
     * live, so callers must not add to an empty result.
     */
    private List<MomentDetail> moments = Collections.emptyList();
    private boolean hasSyncCount;
    private int syncCount = 0;
    private int memoizedSize = -1;

    public List<MomentDetail> getMoments() {
        return moments;
    }

    /**
     * Returns 0 both when field 2 was absent and when it carried 0. The has-flag is not exposed to
     * tell the two apart.
     */
    public int getSyncCount() {
        return syncCount;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (MomentDetail item : moments) {
            output.writeMessage(1, item);
        }
        if (hasSyncCount) {
            output.writeInt32(2, syncCount);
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
        for (MomentDetail item : moments) {
            size += CodedOutput.computeMessageSize(1, item);
        }
        if (hasSyncCount) {
            size += CodedOutput.computeInt32Size(2, syncCount);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MomentSyncResponse mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                MomentDetail message = new MomentDetail();
                input.readMessage(message);
                if (moments.isEmpty()) {
                    moments = new ArrayList<MomentDetail>();
                }
                moments.add(message);
                break;
            }
            // Tag 16 is field 2 as a varint (2 × 8 + 0). A later count replaces an earlier one.
            case 16: {
                syncCount = input.readInt32();
                hasSyncCount = true;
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
     * Parses a whole byte array into an empty reply. The cast narrows the result of the inherited
     * byte-array mergeFrom, and an early stop from parseUnknownField leaves a partly filled reply.
     */
    public static MomentSyncResponse parseFrom(byte[] data) {
        return (MomentSyncResponse) new MomentSyncResponse().mergeFrom(data);
    }
}
