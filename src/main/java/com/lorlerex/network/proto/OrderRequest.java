/*
 * Models an order request of scalar integers, strings, MsgBodyBytes blobs and a list of
 * UserProfile3 entries, each field tied to a number from 1 to 14. Setters store a value and raise
 * its has-flag, and addItem appends to the list. writeTo and getSerializedSize walk the fields in
 * number order, emitting flagged ones and every list entry, and the size is cached for
 * getCachedSize. mergeFromStream decodes tags back onto the same setters, so parsing follows the
 * same null and flag rules as direct calls.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrderRequest extends ProtoMessage {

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
     * Raising hasCode even for 0 lets an explicit zero be written, while an untouched code is left
     * out.
     */
    public OrderRequest setCode(int code) {
        hasCode = true;
        this.code = code;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasVersion() {
        return hasVersion;
    }

    public OrderRequest setVersion(int version) {
        hasVersion = true;
        this.version = version;
        return this;
    }

    public MsgBodyBytes getSalesType() {
        return salesType;
    }

    public boolean hasSalesType() {
        return hasSalesType;
    }

    /**
     * A null argument throws first, so a rejected call leaves the earlier value and flag
     * unchanged.
     */
    public OrderRequest setSalesType(MsgBodyBytes salesType) {
        if (salesType == null) {
            throw new NullPointerException();
        }

        if (salesType != null) {
            hasSalesType = true;
            this.salesType = salesType;
        }
        return this;
    }

    /**
     * Returns "" when unset, so use hasToken to tell an unset token from an empty one.
     */
    public String getToken() {
        return token;
    }

    public boolean hasToken() {
        return hasToken;
    }

    /**
     * After the null check the value is stored and flagged; an empty string still counts as
     * present and is written as field 4.
     */
    public OrderRequest setToken(String token) {
        if (token == null) {
            throw new NullPointerException();
        }
        if (token != null) {
            hasToken = true;
            this.token = token;
        }
        return this;
    }

    /**
     * The same backing list that writeTo iterates; before any addItem it is the immutable empty
     * list.
     */
    public List<UserProfile3> getItems() {
        return items;
    }

    /**
     * The first element replaces the immutable empty list with an ArrayList; later elements append
     * in call order.
     */
    public OrderRequest addItem(UserProfile3 item) {
        if (item == null) {
            throw new NullPointerException();
        }
        if (items.isEmpty()) {
            items = new ArrayList<UserProfile3>();
        }
        items.add(item);
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean hasOrderId() {
        return hasOrderId;
    }

    /**
     * Same null and flag rule as the other string setters; the value is written as field 6.
     */
    public OrderRequest setOrderId(String orderId) {
        if (orderId == null) {
            throw new NullPointerException();
        }
        if (orderId != null) {
            hasOrderId = true;
            this.orderId = orderId;
        }
        return this;
    }

    public String getReceipt() {
        return receipt;
    }

    public boolean hasReceipt() {
        return hasReceipt;
    }

    /**
     * The stored receipt is written as field 7; a null argument throws and leaves the field as it
     * was.
     */
    public OrderRequest setReceipt(String receipt) {
        if (receipt == null) {
            throw new NullPointerException();
        }
        if (receipt != null) {
            hasReceipt = true;
            this.receipt = receipt;
        }
        return this;
    }

    public MsgBodyBytes getPayType() {
        return payType;
    }

    public boolean hasPayType() {
        return hasPayType;
    }

    /**
     * Although stored after the list and strings, this blob is field 12 and is written after
     * status (field 11).
     */
    public OrderRequest setPayType(MsgBodyBytes payType) {
        if (payType == null) {
            throw new NullPointerException();
        }

        if (payType != null) {
            hasPayType = true;
            this.payType = payType;
        }
        return this;
    }

    public MsgBodyBytes getState() {
        return state;
    }

    public boolean hasState() {
        return hasState;
    }

    /**
     * State is field 13; like the other blob setters, a null argument throws before anything is
     * stored.
     */
    public OrderRequest setState(MsgBodyBytes state) {
        if (state == null) {
            throw new NullPointerException();
        }

        if (state != null) {
            hasState = true;
            this.state = state;
        }
        return this;
    }

    public MsgBodyBytes getChannel() {
        return channel;
    }

    public boolean hasChannel() {
        return hasChannel;
    }

    /**
     * Channel is field 14, the last one writeTo and getSerializedSize handle.
     */
    public OrderRequest setChannel(MsgBodyBytes channel) {
        if (channel == null) {
            throw new NullPointerException();
        }

        if (channel != null) {
            hasChannel = true;
            this.channel = channel;
        }
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean hasRetryCount() {
        return hasRetryCount;
    }

    /**
     * Field 8, written as a varint; the flag is set for any value, including 0.
     */
    public OrderRequest setRetryCount(int retryCount) {
        hasRetryCount = true;
        this.retryCount = retryCount;
        return this;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    /**
     * Field 9, handled like retryCount: an int varint flagged on every call.
     */
    public OrderRequest setTimestamp(int timestamp) {
        hasTimestamp = true;
        this.timestamp = timestamp;
        return this;
    }

    public MsgBodyBytes getPlatform() {
        return platform;
    }

    public boolean hasPlatform() {
        return hasPlatform;
    }

    /**
     * Platform is field 10 and is written between timestamp (9) and status (11).
     */
    public OrderRequest setPlatform(MsgBodyBytes platform) {
        if (platform == null) {
            throw new NullPointerException();
        }

        if (platform != null) {
            hasPlatform = true;
            this.platform = platform;
        }
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return hasStatus;
    }

    /**
     * Field 11; once set, status is written before the three blob fields 12 to 14.
     */
    public OrderRequest setStatus(int status) {
        hasStatus = true;
        this.status = status;
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasCode()) {
            output.writeInt32(1, getCode());
        }
        if (hasVersion()) {
            output.writeInt32(2, getVersion());
        }
        if (hasSalesType()) {
            output.writeBytes(3, getSalesType());
        }
        if (hasToken()) {
            output.writeString(4, getToken());
        }
        // Each UserProfile3 is its own field-5 entry, so two profiles produce two entries between
        // token and orderId.
        for (UserProfile3 element : getItems()) {
            output.writeMessage(5, element);
        }
        if (hasOrderId()) {
            output.writeString(6, getOrderId());
        }
        if (hasReceipt()) {
            output.writeString(7, getReceipt());
        }
        if (hasRetryCount()) {
            output.writeInt32(8, getRetryCount());
        }
        if (hasTimestamp()) {
            output.writeInt32(9, getTimestamp());
        }
        if (hasPlatform()) {
            output.writeBytes(10, getPlatform());
        }
        if (hasStatus()) {
            output.writeInt32(11, getStatus());
        }
        if (hasPayType()) {
            output.writeBytes(12, getPayType());
        }
        if (hasState()) {
            output.writeBytes(13, getState());
        }
        if (hasChannel()) {
            output.writeBytes(14, getChannel());
        }
    }

    @Override
    public int getCachedSize() {
        // A value of -1 means the size has not been computed yet. Only getSerializedSize updates
        // cachedSize, so the returned value reflects the fields as they were at that call.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasCode()) {
            size += CodedOutput.computeInt32Size(1, getCode());
        }
        if (hasVersion()) {
            size += CodedOutput.computeInt32Size(2, getVersion());
        }
        if (hasSalesType()) {
            size += CodedOutput.computeBytesSize(3, getSalesType());
        }
        if (hasToken()) {
            size += CodedOutput.computeStringSize(4, getToken());
        }
        // Repeated entries each add their own tag and length, matching the per-element writes in
        // writeTo.
        for (UserProfile3 element : getItems()) {
            size += CodedOutput.computeMessageSize(5, element);
        }
        if (hasOrderId()) {
            size += CodedOutput.computeStringSize(6, getOrderId());
        }
        if (hasReceipt()) {
            size += CodedOutput.computeStringSize(7, getReceipt());
        }
        if (hasRetryCount()) {
            size += CodedOutput.computeInt32Size(8, getRetryCount());
        }
        if (hasTimestamp()) {
            size += CodedOutput.computeInt32Size(9, getTimestamp());
        }
        if (hasPlatform()) {
            size += CodedOutput.computeBytesSize(10, getPlatform());
        }
        if (hasStatus()) {
            size += CodedOutput.computeInt32Size(11, getStatus());
        }
        if (hasPayType()) {
            size += CodedOutput.computeBytesSize(12, getPayType());
        }
        if (hasState()) {
            size += CodedOutput.computeBytesSize(13, getState());
        }
        if (hasChannel()) {
            size += CodedOutput.computeBytesSize(14, getChannel());
        }
        cachedSize = size;
        return size;
    }

    // Reads fields by wire tag until the end of input or a field that cannot be skipped.
    public OrderRequest mergeFromStream(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Each case value is the field number times 8 plus the wire type. Varint ints use 0,
            // so field 1 is 8 and field 11 is 88. Strings, blobs and messages use 2, so field 3 is
            // 26 and field 14 is 114.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tags not listed below go to the base class; a false return ends parsing with
                    // the fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // A repeated scalar tag simply overwrites, so the last value in the stream is
                    // kept.
                    setCode(input.readInt32());
                    break;
                }
                case 16: {
                    setVersion(input.readInt32());
                    break;
                }
                case 26: {
                    setSalesType(input.readBytes());
                    break;
                }
                case 34: {
                    setToken(input.readString());
                    break;
                }
                case 42: {
                    // Every field-5 entry creates a new UserProfile3 and appends it, keeping
                    // stream order.
                    UserProfile3 element = new UserProfile3();
                    input.readMessage(element);
                    addItem(element);
                    break;
                }
                case 50: {
                    setOrderId(input.readString());
                    break;
                }
                case 58: {
                    setReceipt(input.readString());
                    break;
                }
                case 64: {
                    setRetryCount(input.readInt32());
                    break;
                }
                case 72: {
                    setTimestamp(input.readInt32());
                    break;
                }
                // Field 10 (10<<3|2 = 82) is read as raw bytes into platform.
                case 82: {
                    setPlatform(input.readBytes());
                    break;
                }
                case 88: {
                    setStatus(input.readInt32());
                    break;
                }
                // 98 is field 12 (12<<3|2); 106 and 114 below are fields 13 and 14 the same way.
                case 98: {
                    setPayType(input.readBytes());
                    break;
                }
                case 106: {
                    setState(input.readBytes());
                    break;
                }
                case 114: {
                    setChannel(input.readBytes());
                    break;
                }
            }
        }
    }

    private int code = 0;
    private boolean hasCode;
    private int version = 0;
    private boolean hasVersion;
    /**
     * Blob fields start as MsgBodyBytes.EMPTY, strings as "", and ints as 0; the has-flags, not
     * these defaults, decide what is written.
     */
    private MsgBodyBytes salesType = MsgBodyBytes.EMPTY;
    private boolean hasSalesType;
    private String token = "";
    private boolean hasToken;
    /**
     * Starts as the shared immutable empty list until addItem replaces it.
     */
    private List<UserProfile3> items = Collections.emptyList();
    private String orderId = "";
    private boolean hasOrderId;
    private String receipt = "";
    private boolean hasReceipt;
    private MsgBodyBytes payType = MsgBodyBytes.EMPTY;
    private boolean hasPayType;
    private MsgBodyBytes state = MsgBodyBytes.EMPTY;
    private boolean hasState;
    private MsgBodyBytes channel = MsgBodyBytes.EMPTY;
    private boolean hasChannel;
    private int retryCount = 0;
    private boolean hasRetryCount;
    private int timestamp = 0;
    private boolean hasTimestamp;
    private MsgBodyBytes platform = MsgBodyBytes.EMPTY;
    private boolean hasPlatform;
    private int status = 0;
    private boolean hasStatus;
    /**
     * -1 marks the size as not yet computed.
     */
    private int cachedSize = -1;
}
