// Stand-in for the outside protobuf-micro style runtime (com.libs.proto.core): the field writer
// and size computations, handing the wire work to protobuf-javalite's CodedOutputStream.
package com.libs.proto.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class CodedOutput {
    final CodedOutputStream stream;

    CodedOutput(CodedOutputStream stream) {
        this.stream = stream;
    }

    public void writeInt32(int field, int value) throws IOException {
        stream.writeInt32(field, value);
    }

    public void writeInt64(int field, long value) throws IOException {
        stream.writeInt64(field, value);
    }

    public void writeUInt32(int field, int value) throws IOException {
        stream.writeUInt32(field, value);
    }

    public void writeEnum(int field, int value) throws IOException {
        stream.writeEnum(field, value);
    }

    public void writeString(int field, String value) throws IOException {
        stream.writeString(field, value);
    }

    public void writeBytes(int field, MsgBodyBytes value) throws IOException {
        stream.writeBytes(field, value.value);
    }

    public void writeMessage(int field, ProtoMessage value) throws IOException {
        stream.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        stream.writeUInt32NoTag(value.getCachedSize());
        value.writeTo(this);
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int computeInt32SizeNoTag(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    public static int computeInt64Size(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int computeUInt32Size(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    public static int computeEnumSize(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int computeBytesSize(int field, MsgBodyBytes value) {
        return CodedOutputStream.computeBytesSize(field, value.value);
    }

    public static int computeBytesSizeNoTag(MsgBodyBytes value) {
        return CodedOutputStream.computeBytesSizeNoTag(value.value);
    }

    public static int computeMessageSize(int field, ProtoMessage value) {
        int size = value.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
