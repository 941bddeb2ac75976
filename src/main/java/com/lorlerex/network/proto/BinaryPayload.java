/*
 * Holds a two-field message: an int32 id as field 1 and a byte payload as field 2, each with a
 * presence flag that decides whether writeTo and getSerializedSize emit it. mergeFrom reads tags
 * until tag 0 and passes each known field through its setter, so a parsed field counts as present
 * even when its value equals the default. getCachedSize reuses the total that getSerializedSize
 * last stored.
 */
package com.lorlerex.network.proto;

public final class BinaryPayload extends com.libs.proto.core.ProtoMessage {

	private boolean hasId;
	private int id;
	private boolean hasPayload;
	private com.libs.proto.core.MsgBodyBytes payload;
	private int memoizedSize = -1;

	public BinaryPayload() {
		// The getters return these defaults before any set, but writeTo skips both fields until a
		// setter raises the flag.
		id = 0;
		payload = com.libs.proto.core.MsgBodyBytes.EMPTY;
	}

	public int getId() {
		return id;
	}

	public boolean hasId() {
		return hasId;
	}

	public BinaryPayload setId(int value) {
		hasId = true;
		id = value;
		return this;
	}

	public com.libs.proto.core.MsgBodyBytes getPayload() {
		return payload;
	}

	public boolean hasPayload() {
		return hasPayload;
	}

	public BinaryPayload setPayload(com.libs.proto.core.MsgBodyBytes value) {
		if (value == null)
			throw new NullPointerException();
		if (value != null) {
			hasPayload = true;
			payload = value;
		}
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException {
		if (hasId()) {
			output.writeInt32(1, getId());
		}
		if (hasPayload()) {
			output.writeBytes(2, getPayload());
		}
	}

	@Override
	public int getCachedSize() {
		int size = memoizedSize;
		if (size < 0)
			size = getSerializedSize();
		return size;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasId()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(1, getId());
		}
		if (hasPayload()) {
			size += com.libs.proto.core.CodedOutput.computeBytesSize(2, getPayload());
		}
		memoizedSize = size;
		return size;
	}

	public BinaryPayload mergeFrom(com.libs.proto.core.CodedInput input) {
		// Tag 0 ends the input; unknown tags go to the base class.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 8 is field 1 as a varint (1 * 8 + 0); tag 18 is field 2, length-delimited (2 * 8
			// + 2).
			case 8:
				setId(input.readInt32());
				break;
			case 18:
				setPayload(input.readBytes());
				break;
			default:
				if (!parseUnknownField(input, tag))
					return this;
				break;
			}
		}
	}


}
