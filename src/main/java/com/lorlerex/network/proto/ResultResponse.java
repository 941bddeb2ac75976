/*
 * Models a result with a code, a message string, an optional SessionRecord header, a list of
 * ShapeInfo entries and a total. Setters raise has-flags that writeTo and getSerializedSize check,
 * walking fields 1 to 5 in order. mergeFromStream decodes the same tags back through those setters
 * and addEntry.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultResponse extends ProtoMessage {

    @Override
    public ProtoMessage mergeFrom(CodedInput input) {
        return mergeFromStream(input);
    }

    public int getCode() {
        return code;
    }

    public boolean hasCode() {
        return hasCode;
    }

    /**
     * The flag is raised even for 0, so an explicit code of 0 is written as field 1.
     */
    public ResultResponse setCode(int code) {
        hasCode = true;
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasMessage() {
        return hasMessage;
    }

    /**
     * Null throws before anything changes; an empty string is still flagged and written as field
     * 2.
     */
    public ResultResponse setMessage(String message) {
        if (message == null) {
            throw new NullPointerException();
        }
        if (message != null) {
            hasMessage = true;
            this.message = message;
        }
        return this;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    /**
     * Returns null until setHeader or parsing supplies one, so check hasHeader first.
     */
    public SessionRecord getHeader() {
        return header;
    }

    /**
     * Replaces any previous header outright; a null argument throws and keeps the earlier one.
     */
    public ResultResponse setHeader(SessionRecord header) {
        if (header == null) {
            throw new NullPointerException();
        }
        hasHeader = true;
        this.header = header;
        return this;
    }

    /**
     * The live list that writeTo iterates; before addEntry it is the immutable empty list.
     */
    public List<ShapeInfo> getEntries() {
        return entries;
    }

    /**
     * The first call swaps the empty list for an ArrayList, so entries keep call order.
     */
    public ResultResponse addEntry(ShapeInfo element) {
        if (element == null) {
            throw new NullPointerException();
        }
        if (entries.isEmpty()) {
            entries = new ArrayList<ShapeInfo>();
        }
        entries.add(element);
        return this;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasTotal() {
        return hasTotal;
    }

    public ResultResponse setTotal(int total) {
        hasTotal = true;
        this.total = total;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasCode()) {
            output.writeInt32(1, getCode());
        }
        if (hasMessage()) {
            output.writeString(2, getMessage());
        }
        if (hasHeader()) {
            output.writeMessage(3, getHeader());
        }
        // Each ShapeInfo is its own field-4 entry, placed between the header and the total.
        for (ShapeInfo element : getEntries()) {
            output.writeMessage(4, element);
        }
        if (hasTotal()) {
            output.writeInt32(5, getTotal());
        }
    }

    @Override
    public int getCachedSize() {
        // -1 means the size has not been computed yet. The cached value holds until getSerializedSize
        // runs again.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // Counts exactly the fields writeTo emits, in the same order, and stores the sum for
        // getCachedSize.
        int size = 0;
        if (hasCode()) {
            size += CodedOutput.computeInt32Size(1, getCode());
        }
        if (hasMessage()) {
            size += CodedOutput.computeStringSize(2, getMessage());
        }
        if (hasHeader()) {
            size += CodedOutput.computeMessageSize(3, getHeader());
        }
        for (ShapeInfo element : getEntries()) {
            size += CodedOutput.computeMessageSize(4, element);
        }
        if (hasTotal()) {
            size += CodedOutput.computeInt32Size(5, getTotal());
        }
        cachedSize = size;
        return size;
    }

    // Reads fields by wire tag until the end of input or a field that cannot be skipped.
    public ResultResponse mergeFromStream(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tags: 8 is field 1 varint, 18 is field 2 (2<<3|2) string, 26 and 34 are fields 3 and
            // 4 as messages, and 40 is field 5 varint.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    setCode(input.readInt32());
                    break;
                }
                case 18: {
                    setMessage(input.readString());
                    break;
                }
                case 26: {
                    // A second field-3 entry builds a new SessionRecord that replaces the first
                    // rather than merging into it.
                    SessionRecord element = new SessionRecord();
                    input.readMessage(element);
                    setHeader(element);
                    break;
                }
                case 34: {
                    // Each field-4 entry is decoded into its own ShapeInfo and appended in stream
                    // order.
                    ShapeInfo element = new ShapeInfo();
                    input.readMessage(element);
                    addEntry(element);
                    break;
                }
                case 40: {
                    setTotal(input.readInt32());
                    break;
                }
            }
        }
    }

    private int code = 0;
    private boolean hasCode;
    private String message = "";
    private boolean hasMessage;
    private SessionRecord header = null;
    private boolean hasHeader;
    private List<ShapeInfo> entries = Collections.emptyList();
    private int total = 0;
    private boolean hasTotal;
    /**
     * -1 means the size has never been computed.
     */
    private int cachedSize = -1;
}
