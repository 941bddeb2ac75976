// Stand-in for the outside protobuf-micro style runtime (com.libs.proto.core): an immutable byte
// string, kept in protobuf-javalite's ByteString.
package com.libs.proto.core;

import com.google.protobuf.ByteString;

public final class MsgBodyBytes {
    public static final MsgBodyBytes EMPTY = new MsgBodyBytes(ByteString.EMPTY);

    final ByteString value;

    MsgBodyBytes(ByteString value) {
        this.value = value;
    }

    public static MsgBodyBytes wrap(byte[] data) {
        return new MsgBodyBytes(ByteString.copyFrom(data));
    }

    public static MsgBodyBytes wrap(String text) {
        return new MsgBodyBytes(ByteString.copyFromUtf8(text));
    }

    public byte[] getBytes() {
        return value.toByteArray();
    }

    public String asString() {
        return value.toStringUtf8();
    }

    public int size() {
        return value.size();
    }
}
