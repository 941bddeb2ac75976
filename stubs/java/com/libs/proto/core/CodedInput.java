// Stand-in for the outside protobuf-micro style runtime (com.libs.proto.core): the field reader,
// handing the wire work to protobuf-javalite's CodedInputStream.
package com.libs.proto.core;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class CodedInput {
    final CodedInputStream stream;

    CodedInput(CodedInputStream stream) {
        this.stream = stream;
    }

    public int readTag() {
        try {
            return stream.readTag();
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public int readInt32() {
        try {
            return stream.readInt32();
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public long readInt64() {
        try {
            return stream.readInt64();
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public int readUInt32() {
        try {
            return stream.readUInt32();
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public int readEnum() {
        try {
            return stream.readEnum();
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public String readString() {
        try {
            return stream.readString();
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public MsgBodyBytes readBytes() {
        try {
            return new MsgBodyBytes(stream.readBytes());
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    public void readMessage(ProtoMessage message) {
        try {
            int oldLimit = stream.pushLimit(stream.readRawVarint32());
            message.mergeFrom(this);
            stream.checkLastTagWas(0);
            stream.popLimit(oldLimit);
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }

    boolean skipField(int tag) {
        try {
            return stream.skipField(tag);
        } catch (IOException e) {
            throw new ProtoParseException(e);
        }
    }
}
