/*
 * Models a record of fourteen numbered fields: int32 values, three nested messages (MsgBody,
 * UserProfile2, SessionRecord) and a repeated ProductDetail list in field 12. Each single field
 * carries a presence flag that setters and mergeFrom raise and that decides whether writeTo and
 * getSerializedSize include it; the list is written one entry per element. mergeFrom reads tags
 * until tag 0 or until the base class declines an unknown tag, and getCachedSize reuses the total
 * stored by getSerializedSize.
 */
package com.lorlerex.network.proto;

import java.util.ArrayList;

public final class ProductRecord extends com.libs.proto.core.ProtoMessage {

	private boolean hasCode;
	private int code;
	private boolean hasTotal;
	private int total;
	private boolean hasBody;
	private MsgBody body;
	private boolean hasStatus;
	private int status;
	private boolean hasProfile;
	private UserProfile2 profile;
	private boolean hasOffset;
	private int offset;
	private boolean hasIndex;
	private int index;
	private boolean hasSession;
	private SessionRecord session;
	private boolean hasWidth;
	private int width;
	private boolean hasHeight;
	private int height;
	private boolean hasFlags;
	private int flags;
	private java.util.List<ProductDetail> details;
	private boolean hasExtra;
	private int extra;
	private boolean hasLevel;
	private int level;
	/**
	 * -1 marks the size as not yet computed; getSerializedSize() stores each result here.
	 */
	private int memoizedSize = -1;

	/**
	 * Nested messages start as null, so getBody, getProfile and getSession return null until set
	 * or parsed. Ints start at 0 and details at the shared empty list.
	 */
	public ProductRecord() {
		code = 0;
		total = 0;
		body = null;
		status = 0;
		profile = null;
		offset = 0;
		index = 0;
		session = null;
		width = 0;
		height = 0;
		flags = 0;
		details = java.util.Collections.emptyList();
		extra = 0;
		level = 0;
	}

	public int getCode() {
		return code;
	}

	public boolean hasCode() {
		return hasCode;
	}

	/**
	 * Setting 0 still marks code present, so writeTo emits field 1 with value 0.
	 */
	public ProductRecord setCode(int value) {
		hasCode = true;
		code = value;
		return this;
	}

	public int getTotal() {
		return total;
	}

	public boolean hasTotal() {
		return hasTotal;
	}

	public ProductRecord setTotal(int value) {
		hasTotal = true;
		total = value;
		return this;
	}

	public MsgBody getBody() {
		return body;
	}

	public boolean hasBody() {
		return hasBody;
	}

	/**
	 * Rejecting null keeps hasBody true only alongside a real message, which writeTo passes to
	 * writeMessage.
	 */
	public ProductRecord setBody(MsgBody value) {
		if (value == null)
			throw new NullPointerException();
		hasBody = true;
		body = value;
		return this;
	}

	public int getStatus() {
		return status;
	}

	public boolean hasStatus() {
		return hasStatus;
	}

	public ProductRecord setStatus(int value) {
		hasStatus = true;
		status = value;
		return this;
	}

	public UserProfile2 getProfile() {
		return profile;
	}

	public boolean hasProfile() {
		return hasProfile;
	}

	public ProductRecord setProfile(UserProfile2 value) {
		if (value == null)
			throw new NullPointerException();
		hasProfile = true;
		profile = value;
		return this;
	}

	public int getOffset() {
		return offset;
	}

	public boolean hasOffset() {
		return hasOffset;
	}

	public ProductRecord setOffset(int value) {
		hasOffset = true;
		offset = value;
		return this;
	}

	public int getIndex() {
		return index;
	}

	public boolean hasIndex() {
		return hasIndex;
	}

	public ProductRecord setIndex(int value) {
		hasIndex = true;
		index = value;
		return this;
	}

	public SessionRecord getSession() {
		return session;
	}

	public boolean hasSession() {
		return hasSession;
	}

	public ProductRecord setSession(SessionRecord value) {
		if (value == null)
			throw new NullPointerException();
		hasSession = true;
		session = value;
		return this;
	}

	public int getWidth() {
		return width;
	}

	public boolean hasWidth() {
		return hasWidth;
	}

	public ProductRecord setWidth(int value) {
		hasWidth = true;
		width = value;
		return this;
	}

	public int getHeight() {
		return height;
	}

	public boolean hasHeight() {
		return hasHeight;
	}

	public ProductRecord setHeight(int value) {
		hasHeight = true;
		height = value;
		return this;
	}

	public int getFlags() {
		return flags;
	}

	public boolean hasFlags() {
		return hasFlags;
	}

	public ProductRecord setFlags(int value) {
		hasFlags = true;
		flags = value;
		return this;
	}

	public java.util.List<ProductDetail> getDetails() {
		return details;
	}

	public ProductRecord addDetails(ProductDetail value) {
		if (value == null)
			throw new NullPointerException();
		// isEmpty also matches the immutable default list, which cannot be added to. After the
		// swap, getDetails returns the live list, so callers holding it see later additions.
		if (details.isEmpty())
			details = new ArrayList<ProductDetail>();
		details.add(value);
		return this;
	}

	public int getExtra() {
		return extra;
	}

	public boolean hasExtra() {
		return hasExtra;
	}

	public ProductRecord setExtra(int value) {
		hasExtra = true;
		extra = value;
		return this;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return hasLevel;
	}

	public ProductRecord setLevel(int value) {
		hasLevel = true;
		level = value;
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException {
		// Fields go out in ascending field-number order. getSerializedSize must sum the same
		// fields with the same encoders for the cached size to match the bytes written.
		if (hasCode()) {
			output.writeInt32(1, getCode());
		}
		if (hasTotal()) {
			output.writeInt32(2, getTotal());
		}
		if (hasBody()) {
			output.writeMessage(3, getBody());
		}
		if (hasStatus()) {
			output.writeInt32(4, getStatus());
		}
		if (hasProfile()) {
			output.writeMessage(5, getProfile());
		}
		if (hasOffset()) {
			output.writeInt32(6, getOffset());
		}
		if (hasIndex()) {
			output.writeInt32(7, getIndex());
		}
		if (hasSession()) {
			output.writeMessage(8, getSession());
		}
		if (hasWidth()) {
			output.writeInt32(9, getWidth());
		}
		if (hasHeight()) {
			output.writeInt32(10, getHeight());
		}
		if (hasFlags()) {
			output.writeInt32(11, getFlags());
		}
		// An empty list writes nothing, so a record with no details encodes the same as one never
		// given any.
		for (ProductDetail item : getDetails()) {
			output.writeMessage(12, item);
		}
		if (hasExtra()) {
			output.writeInt32(13, getExtra());
		}
		if (hasLevel()) {
			output.writeInt32(14, getLevel());
		}
	}

	/**
	 * Returns the size cached by getSerializedSize(), computing it only while the cache still holds -1.
	 */
	@Override
	public int getCachedSize() {
		int size = memoizedSize;
		if (size < 0)
			size = getSerializedSize();
		return size;
	}

	@Override
	public int getSerializedSize() {
		// Absent fields add nothing, so a fresh record sizes to 0.
		int size = 0;
		if (hasCode()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(1, getCode());
		}
		if (hasTotal()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(2, getTotal());
		}
		if (hasBody()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(3, getBody());
		}
		if (hasStatus()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(4, getStatus());
		}
		if (hasProfile()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(5, getProfile());
		}
		if (hasOffset()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(6, getOffset());
		}
		if (hasIndex()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(7, getIndex());
		}
		if (hasSession()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(8, getSession());
		}
		if (hasWidth()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(9, getWidth());
		}
		if (hasHeight()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(10, getHeight());
		}
		if (hasFlags()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(11, getFlags());
		}
		for (ProductDetail item : getDetails()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(12, item);
		}
		if (hasExtra()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(13, getExtra());
		}
		if (hasLevel()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(14, getLevel());
		}
		// Saved for getCachedSize; only this method writes memoizedSize, so edits made after it
		// leave the stored total unchanged.
		memoizedSize = size;
		return size;
	}

	public ProductRecord mergeFrom(com.libs.proto.core.CodedInput input) {
		// Tag 0 ends the input; unknown tags go to the base class.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tags are field * 8 + wire type: 8 is field 1 as a varint (1 * 8 + 0), and 26 is
			// field 3, length-delimited (3 * 8 + 2).
			case 8:
				setCode(input.readInt32());
				break;
			case 16:
				setTotal(input.readInt32());
				break;
			case 26:
				// A fresh MsgBody is filled and then set, so a repeated field 3 keeps only the
				// last body read.
				MsgBody msgBody = new MsgBody();
				input.readMessage(msgBody);
				setBody(msgBody);
				break;
			case 32:
				setStatus(input.readInt32());
				break;
			case 42:
				UserProfile2 userProfile = new UserProfile2();
				input.readMessage(userProfile);
				setProfile(userProfile);
				break;
			case 48:
				setOffset(input.readInt32());
				break;
			case 56:
				setIndex(input.readInt32());
				break;
			case 66:
				SessionRecord sessionRecord = new SessionRecord();
				input.readMessage(sessionRecord);
				setSession(sessionRecord);
				break;
			case 72:
				setWidth(input.readInt32());
				break;
			case 80:
				setHeight(input.readInt32());
				break;
			case 88:
				setFlags(input.readInt32());
				break;
			// Tag 98 is field 12 (12 * 8 + 2). Each occurrence appends one ProductDetail, after
			// any details already held before this call.
			case 98:
				ProductDetail productDetail = new ProductDetail();
				input.readMessage(productDetail);
				addDetails(productDetail);
				break;
			case 104:
				setExtra(input.readInt32());
				break;
			// Tag 112 is field 14 as a varint (14 * 8 + 0), the highest field read.
			case 112:
				setLevel(input.readInt32());
				break;
			default:
				// A false return from parseUnknownField ends the loop and returns what has been
				// read so far.
				if (!parseUnknownField(input, tag))
					return this;
				break;
			}
		}
	}


}
