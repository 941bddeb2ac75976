package com.lorlerex.network.proto;

/**
 * Message with an int id under field 1 and a payload under field 2; each is written only after its
 * setter has run.
 */
public final class BinaryPayload extends com.libs.b.a.f {

	private boolean hasId;
	private int id;
	private boolean hasPayload;
	/**
	 * hasPayload stays false until setPayload, so the default assigned in the constructor is never
	 * written.
	 */
	private com.libs.b.a.a_2 payload;
	private int memoizedSize = -1;

	public BinaryPayload() {
		id = 0;
		payload = com.libs.b.a.a_2.a;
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

	public com.libs.b.a.a_2 getPayload() {
		return payload;
	}

	public boolean hasPayload() {
		return hasPayload;
	}

	/**
	 * Null throws, so hasPayload true always comes with a non-null payload.
	 */
	public BinaryPayload setPayload(com.libs.b.a.a_2 value) {
		if (value == null)
			throw new NullPointerException();
		if (value != null) {
			hasPayload = true;
			payload = value;
		}
		return this;
	}

	@Override
	public void a(com.libs.b.a.c_2 output) throws java.io.IOException {
		if (hasId()) {
			output.b(1, getId());
		}
		if (hasPayload()) {
			output.a(2, getPayload());
		}
	}

	@Override
	public int g() {
		int size = memoizedSize;
		if (size < 0)
			size = h();
		return size;
	}

	@Override
	public int h() {
		int size = 0;
		if (hasId()) {
			size += com.libs.b.a.c_2.e(1, getId());
		}
		if (hasPayload()) {
			size += com.libs.b.a.c_2.b(2, getPayload());
		}
		memoizedSize = size;
		return size;
	}

	public BinaryPayload mergeFrom(com.libs.b.a.b_2 input) {
		// Tag 0 ends the input; unknown tags go to the base class.
		while (true) {
			int tag = input.a();
			switch (tag) {
			case 0:
				return this;
			case 8:
				setId(input.g());
				break;
			// Tag 18 is field 2 with wire type 2: 2 << 3 | 2.
			case 18:
				setPayload(input.f());
				break;
			default:
				if (!a(input, tag))
					return this;
				break;
			}
		}
	}

	@Override
	public com.libs.b.a.f b(com.libs.b.a.b_2 input) {
		return mergeFrom(input);
	}

}
