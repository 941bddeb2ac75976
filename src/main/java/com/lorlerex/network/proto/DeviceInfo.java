/*
 * Holds one message with a nested GoodsItem at field 1, unsigned ints type and code at fields 2
 * and 3, and strings title, body, url and sign at fields 4 to 7. Each field has a has-flag that
 * its setter raises. readFrom fills the fields from a CodedInput, and writeTo emits only flagged
 * fields in field-number order. getSerializedSize adds up the same fields' encoded sizes and
 * caches the total for getCachedSize. All three must agree on field numbers and encoders for a
 * message to survive a round trip.
 */
package com.lorlerex.network.proto;

import java.io.IOException;

public final class DeviceInfo extends com.libs.proto.core.ProtoMessage {
	/**
	 * The has-flag, not the value, decides whether a field is written, so a field set to its
	 * default (0 or "") is still emitted once its flag is true.
	 */
	private boolean hasInfo;
	private GoodsItem info = null;
	private boolean hasType;
	private int type = 0;
	private boolean hasCode;
	private int code = 0;
	private boolean hasTitle;
	private String title = "";
	private boolean hasBody;
	private String body = "";
	private boolean hasUrl;
	private String url = "";
	private boolean hasSign;
	private String sign = "";
	/**
	 * -1 means no size has been computed yet; every getSerializedSize call overwrites it.
	 */
	private int memoizedSize = -1;

	@Override
	public com.libs.proto.core.ProtoMessage mergeFrom(
			com.libs.proto.core.CodedInput input) {
		return readFrom(input);
	}

	public boolean hasInfo() {
		return hasInfo;
	}

	public GoodsItem getInfo() {
		return info;
	}

	/**
	 * The object passed in is stored as is, so later changes to that GoodsItem show up in this
	 * message's output.
	 */
	public DeviceInfo setInfo(GoodsItem v) {
		if (v == null) {
			throw new NullPointerException();
		}
		hasInfo = true;
		info = v;
		return this;
	}

	public int getType() {
		return type;
	}

	public boolean hasType() {
		return hasType;
	}

	public DeviceInfo setType(int v) {
		hasType = true;
		type = v;
		return this;
	}

	public int getCode() {
		return code;
	}

	public boolean hasCode() {
		return hasCode;
	}

	public DeviceInfo setCode(int v) {
		hasCode = true;
		code = v;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasTitle() {
		return hasTitle;
	}

	public DeviceInfo setTitle(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasTitle = true;
			title = v;
		}
		return this;
	}

	public String getBody() {
		return body;
	}

	public boolean hasBody() {
		return hasBody;
	}

	public DeviceInfo setBody(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasBody = true;
			body = v;
		}
		return this;
	}

	public String getUrl() {
		return url;
	}

	public boolean hasUrl() {
		return hasUrl;
	}

	public DeviceInfo setUrl(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasUrl = true;
			url = v;
		}
		return this;
	}

	public String getSign() {
		return sign;
	}

	public boolean hasSign() {
		return hasSign;
	}

	public DeviceInfo setSign(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasSign = true;
			sign = v;
		}
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output)
			throws IOException {
		if (hasInfo()) {
			output.writeMessage(1, getInfo());
		}
		if (hasType()) {
			output.writeUInt32(2, getType());
		}
		if (hasCode()) {
			output.writeUInt32(3, getCode());
		}
		if (hasTitle()) {
			output.writeString(4, getTitle());
		}
		if (hasBody()) {
			output.writeString(5, getBody());
		}
		if (hasUrl()) {
			output.writeString(6, getUrl());
		}
		if (hasSign()) {
			output.writeString(7, getSign());
		}
	}

	@Override
	public int getCachedSize() {
		// Computes the size only when no earlier call has; a field changed afterwards is not
		// reflected until getSerializedSize runs again.
		if (memoizedSize < 0) {
			getSerializedSize();
		}
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasInfo()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, getInfo());
		}
		if (hasType()) {
			size += com.libs.proto.core.CodedOutput.computeUInt32Size(
					2, getType());
		}
		if (hasCode()) {
			size += com.libs.proto.core.CodedOutput.computeUInt32Size(
					3, getCode());
		}
		if (hasTitle()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					4, getTitle());
		}
		if (hasBody()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					5, getBody());
		}
		if (hasUrl()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					6, getUrl());
		}
		if (hasSign()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					7, getSign());
		}
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public DeviceInfo readFrom(
			com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			// Tag 10 is field 1 with wire type 2 (1<<3|2), a nested GoodsItem; 16 and 24 are
			// fields 2 and 3 with wire type 0; 34 to 58 are string fields 4 to 7 with wire type 2.
			switch (tag) {
			case 0:
				return this;
			default: {
				// Any tag not listed goes to the base class; when parseUnknownField returns false,
				// reading stops and the fields parsed so far are kept.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 10: {
				// A fresh GoodsItem is read each time, so if field 1 appears twice the later one
				// replaces the earlier.
				GoodsItem v = new GoodsItem();
				input.readMessage(v);
				setInfo(v);
				break;
			}
			case 16: {
				setType(input.readUInt32());
				break;
			}
			case 24: {
				setCode(input.readUInt32());
				break;
			}
			case 34: {
				setTitle(input.readString());
				break;
			}
			case 42: {
				setBody(input.readString());
				break;
			}
			case 50: {
				setUrl(input.readString());
				break;
			}
			case 58: {
				setSign(input.readString());
				break;
			}
			}
		}
	}

}
