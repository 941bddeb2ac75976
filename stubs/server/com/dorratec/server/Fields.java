// Stands in for the app's backend server, which can't be had (part of StandInServer): one protobuf
// message read as its fields by number, or built that way. Varints come out as Long,
// length-delimited fields as byte[] (a nested message or a string is parsed from them on demand).
package com.dorratec.server;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Fields {
    private final Map<Integer, List<Object>> values = new TreeMap<>();

    public static Fields parse(byte[] data) {
        Fields fields = new Fields();
        if (data == null) {
            return fields;
        }
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                int number = WireFormat.getTagFieldNumber(tag);
                switch (WireFormat.getTagWireType(tag)) {
                    case WireFormat.WIRETYPE_VARINT:
                        fields.add(number, in.readInt64());
                        break;
                    case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                        fields.add(number, in.readByteArray());
                        break;
                    default:
                        // Fixed32, fixed64 and group fields are dropped, so toByteArray leaves
                        // them out, whereas a protobuf-java message keeps them as unknown fields.
                        in.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("not a protobuf message", e);
        }
        return fields;
    }

    public boolean has(int field) {
        return values.containsKey(field);
    }

    public List<Object> all(int field) {
        return values.getOrDefault(field, Collections.emptyList());
    }

    private Object last(int field) {
        List<Object> list = all(field);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int int32(int field) {
        Object value = last(field);
        return value instanceof Long ? (int) (long) (Long) value : 0;
    }

    public byte[] bytes(int field) {
        Object value = last(field);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public String str(int field) {
        byte[] value = bytes(field);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The nested message, empty when the field is absent. */
    public Fields msg(int field) {
        return parse(bytes(field));
    }

    /** Adds a value: Integer or Long (varint), String, byte[] or Fields (length-delimited). */
    public Fields add(int field, Object value) {
        if (value instanceof Integer) {
            value = (long) (Integer) value;
        } else if (value instanceof String) {
            value = ((String) value).getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof Fields) {
            value = ((Fields) value).toByteArray();
        }
        values.computeIfAbsent(field, k -> new ArrayList<>()).add(value);
        return this;
    }

    public Fields set(int field, Object value) {
        values.remove(field);
        return add(field, value);
    }

    /** Drops every value of the field. */
    public Fields clear(int field) {
        values.remove(field);
        return this;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (Map.Entry<Integer, List<Object>> entry : values.entrySet()) {
                for (Object value : entry.getValue()) {
                    if (value instanceof Long) {
                        out.writeInt64(entry.getKey(), (Long) value);
                    } else {
                        out.writeByteArray(entry.getKey(), (byte[]) value);
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
