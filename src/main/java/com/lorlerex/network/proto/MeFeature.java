/*
 * Carries four optional version fields: ints as fields 1 and 3 and strings as fields 2 and 4. Each
 * field has a getter and a chained setter. Setters raise presence flags that writeTo and
 * getSerializedSize check in field order, and mergeFrom sets value and flag together. Getters
 * return 0 or an empty string when a field is absent.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Update check request (cmd 39).
 */
public final class MeFeature extends ProtoMessage {
    /**
     * A field is written only when its flag is true. setBuildVer(0) still sends field 1, while an
     * untouched buildVer is left out.
     */
    private boolean hasBuildVer;
    private int buildVer = 0;
    private boolean hasClientVer;
    private String clientVer = "";
    private boolean hasPlatform;
    private int platform = 0;
    private boolean hasSystemVer;
    private String systemVer = "";
    /**
     * -1 marks a size not yet computed.
     */
    private int memoizedSize = -1;

    public int getBuildVer() {
        return buildVer;
    }

    public MeFeature setBuildVer(int value) {
        hasBuildVer = true;
        this.buildVer = value;
        return this;
    }

    public String getClientVer() {
        return clientVer;
    }

    public MeFeature setClientVer(String value) {
        hasClientVer = true;
        this.clientVer = value;
        return this;
    }

    public int getPlatform() {
        return platform;
    }

    public MeFeature setPlatform(int value) {
        hasPlatform = true;
        this.platform = value;
        return this;
    }

    public String getSystemVer() {
        return systemVer;
    }

    public MeFeature setSystemVer(String value) {
        hasSystemVer = true;
        this.systemVer = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasBuildVer) {
            output.writeInt32(1, buildVer);
        }
        if (hasClientVer) {
            output.writeString(2, clientVer);
        }
        if (hasPlatform) {
            output.writeInt32(3, platform);
        }
        if (hasSystemVer) {
            output.writeString(4, systemVer);
        }
    }

    @Override
    public int getCachedSize() {
        // Setters do not reset the cache, so this returns the size from the last getSerializedSize
        // call.
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        // Must sum exactly the fields writeTo writes, with the same numbers and encoders.
        int size = 0;
        if (hasBuildVer) {
            size += CodedOutput.computeInt32Size(1, buildVer);
        }
        if (hasClientVer) {
            size += CodedOutput.computeStringSize(2, clientVer);
        }
        if (hasPlatform) {
            size += CodedOutput.computeInt32Size(3, platform);
        }
        if (hasSystemVer) {
            size += CodedOutput.computeStringSize(4, systemVer);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public MeFeature mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Each tag is the field number times 8 plus the type. Ints arrive with varint type 0
            // as tags 8 and 24, and strings with length-delimited type 2 as tags 18 and 34.
            case 8: {
                buildVer = input.readInt32();
                hasBuildVer = true;
                break;
            }
            case 18: {
                clientVer = input.readString();
                hasClientVer = true;
                break;
            }
            case 24: {
                platform = input.readInt32();
                hasPlatform = true;
                break;
            }
            case 34: {
                systemVer = input.readString();
                hasSystemVer = true;
                break;
            }
            // Any other tag goes to parseUnknownField, and a false result stops parsing with the
            // fields read so far.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
