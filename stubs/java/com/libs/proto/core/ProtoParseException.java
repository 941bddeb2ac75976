// Stand-in for the outside protobuf-micro style runtime (com.libs.proto.core): the parse failure, unchecked.
package com.libs.proto.core;

public class ProtoParseException extends RuntimeException {
    public ProtoParseException(Throwable cause) {
        super(cause);
    }
}
