// Stand-in for the outside protobuf-micro style runtime (com.libs.proto.core): the message base,
// encoding to and decoding from bytes through protobuf-javalite's coded streams.
package com.libs.proto.core;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class ProtoMessage {
    /** Writes the set fields; sizes of nested messages come from getCachedSize. */
    public abstract void writeTo(CodedOutput output) throws IOException;

    /** The size last computed by getSerializedSize. */
    public abstract int getCachedSize();

    /** Computes the encoded size afresh and caches it. */
    public abstract int getSerializedSize();

    public abstract ProtoMessage mergeFrom(CodedInput input);

    public byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        CodedOutputStream stream = CodedOutputStream.newInstance(data);
        try {
            writeTo(new CodedOutput(stream));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        stream.checkNoSpaceLeft();
        return data;
    }

    public ProtoMessage mergeFrom(byte[] data) {
        CodedInput input = new CodedInput(CodedInputStream.newInstance(data));
        mergeFrom(input);
        try {
            input.stream.checkLastTagWas(0);
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
        return this;
    }

    protected boolean parseUnknownField(CodedInput input, int tag) {
        return input.skipField(tag);
    }
}
