/*
 * Encodes and decodes an address-style record. Setters store a value and raise its has-flag, and
 * writeTo emits the flagged fields in ascending field number. getSerializedSize sums the same
 * fields' encoded sizes into the cached total, and readFrom walks tags from a CodedInput back into
 * the setters. An unset field is skipped on output and reads as its default, 0 or the empty
 * string, with its flag false. Reading into an instance that already holds values overwrites only
 * the fields present in the input.
 */
package com.lorlerex.network.proto;

import java.io.IOException;

/**
 * Address message with eleven optional fields: strings name, country, locality, subLocality, street,
 * doorcode, state and city at fields 1, 4 to 8, 10 and 11, ints posX and posY at 2 and 3, and int
 * posflag at 9.
 */
public final class UserProfile extends com.libs.proto.core.ProtoMessage {
	/**
	 * Every has-flag starts false and is raised only by its setter; nothing here lowers it again,
	 * so a field once set stays in the output.
	 */
	private boolean hasName;
	private String name = "";
	private boolean hasPosX;
	private int posX = 0;
	private boolean hasPosY;
	private int posY = 0;
	private boolean hasCountry;
	private String country = "";
	private boolean hasLocality;
	private String locality = "";
	private boolean hasSubLocality;
	private String subLocality = "";
	private boolean hasStreet;
	private String street = "";
	private boolean hasDoorcode;
	private String doorcode = "";
	private boolean hasPosflag;
	private int posflag = 0;
	private boolean hasState;
	private String state = "";
	private boolean hasCity;
	private String city = "";
	/**
	 * Stays -1 until getSerializedSize runs; it is a snapshot, and the setters do not reset it.
	 */
	private int memoizedSize = -1;

	@Override
	public com.libs.proto.core.ProtoMessage mergeFrom(
			com.libs.proto.core.CodedInput input) {
		return readFrom(input);
	}

	public String getName() {
		return name;
	}

	public boolean hasName() {
		return hasName;
	}

	/**
	 * Strings must be non-null: a null throws NullPointerException before the flag or value
	 * changes. An empty string is accepted and, once set, is written as a zero-length field 1.
	 */
	public UserProfile setName(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasName = true;
			name = v;
		}
		return this;
	}

	public int getPosX() {
		return posX;
	}

	public boolean hasPosX() {
		return hasPosX;
	}

	/**
	 * Any int is accepted; the value is stored as given and later encoded with the enum encoders.
	 */
	public UserProfile setPosX(int v) {
		hasPosX = true;
		posX = v;
		return this;
	}

	public int getPosY() {
		return posY;
	}

	public boolean hasPosY() {
		return hasPosY;
	}

	public UserProfile setPosY(int v) {
		hasPosY = true;
		posY = v;
		return this;
	}

	public String getCountry() {
		return country;
	}

	public boolean hasCountry() {
		return hasCountry;
	}

	public UserProfile setCountry(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasCountry = true;
			country = v;
		}
		return this;
	}

	public String getLocality() {
		return locality;
	}

	public boolean hasLocality() {
		return hasLocality;
	}

	public UserProfile setLocality(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasLocality = true;
			locality = v;
		}
		return this;
	}

	public String getSubLocality() {
		return subLocality;
	}

	public boolean hasSubLocality() {
		return hasSubLocality;
	}

	public UserProfile setSubLocality(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasSubLocality = true;
			subLocality = v;
		}
		return this;
	}

	public String getStreet() {
		return street;
	}

	public boolean hasStreet() {
		return hasStreet;
	}

	public UserProfile setStreet(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasStreet = true;
			street = v;
		}
		return this;
	}

	public String getDoorcode() {
		return doorcode;
	}

	public boolean hasDoorcode() {
		return hasDoorcode;
	}

	public UserProfile setDoorcode(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasDoorcode = true;
			doorcode = v;
		}
		return this;
	}

	public int getPosflag() {
		return posflag;
	}

	public boolean hasPosflag() {
		return hasPosflag;
	}

	/**
	 * posflag takes any int, which is later written with the int32 encoder at field 9.
	 */
	public UserProfile setPosflag(int v) {
		hasPosflag = true;
		posflag = v;
		return this;
	}

	public String getState() {
		return state;
	}

	public boolean hasState() {
		return hasState;
	}

	public UserProfile setState(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasState = true;
			state = v;
		}
		return this;
	}

	public String getCity() {
		return city;
	}

	public boolean hasCity() {
		return hasCity;
	}

	public UserProfile setCity(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasCity = true;
			city = v;
		}
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output)
			throws IOException {
		if (hasName()) {
			output.writeString(1, getName());
		}
		// posX and posY go through writeEnum, while posflag goes through writeInt32. Keep each field's
		// write, size and read calls in the same pairing (writeEnum, computeEnumSize and readEnum for
		// posX and posY; writeInt32, computeInt32Size and readInt32 for posflag), or the three sides
		// disagree.
		if (hasPosX()) {
			output.writeEnum(2, getPosX());
		}
		if (hasPosY()) {
			output.writeEnum(3, getPosY());
		}
		if (hasCountry()) {
			output.writeString(4, getCountry());
		}
		if (hasLocality()) {
			output.writeString(5, getLocality());
		}
		if (hasSubLocality()) {
			output.writeString(6, getSubLocality());
		}
		if (hasStreet()) {
			output.writeString(7, getStreet());
		}
		if (hasDoorcode()) {
			output.writeString(8, getDoorcode());
		}
		if (hasPosflag()) {
			output.writeInt32(9, getPosflag());
		}
		if (hasState()) {
			output.writeString(10, getState());
		}
		if (hasCity()) {
			output.writeString(11, getCity());
		}
	}

	@Override
	public int getCachedSize() {
		// Computes the size only if no earlier call has; after a setter runs, call
		// getSerializedSize again for a current figure.
		if (memoizedSize < 0) {
			getSerializedSize();
		}
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		// Adds each present field's size in the order writeTo writes them, so the total covers
		// exactly the fields writeTo emits.
		int size = 0;
		if (hasName()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					1, getName());
		}
		if (hasPosX()) {
			size += com.libs.proto.core.CodedOutput.computeEnumSize(
					2, getPosX());
		}
		if (hasPosY()) {
			size += com.libs.proto.core.CodedOutput.computeEnumSize(
					3, getPosY());
		}
		if (hasCountry()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					4, getCountry());
		}
		if (hasLocality()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					5, getLocality());
		}
		if (hasSubLocality()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					6, getSubLocality());
		}
		if (hasStreet()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					7, getStreet());
		}
		if (hasDoorcode()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					8, getDoorcode());
		}
		if (hasPosflag()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					9, getPosflag());
		}
		if (hasState()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					10, getState());
		}
		if (hasCity()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					11, getCity());
		}
		// Caching here lets getCachedSize answer without walking the fields; an instance with no
		// flags set stores 0.
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public UserProfile readFrom(
			com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			// Tag 10 is field 1 (1<<3|2); 16 and 24 are fields 2 and 3, read as enums with wire
			// type 0; 34 through 66 are string fields 4 to 8; 72 is field 9 (9<<3|0), read as
			// int32; 82 and 90 are string fields 10 and 11.
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unrecognised tags go to parseUnknownField; a false result ends the read early
				// and keeps what was already set.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 10: {
				// A repeated field number simply calls the setter again, so the last occurrence in
				// the input wins.
				setName(input.readString());
				break;
			}
			case 16: {
				setPosX(input.readEnum());
				break;
			}
			case 24: {
				setPosY(input.readEnum());
				break;
			}
			case 34: {
				setCountry(input.readString());
				break;
			}
			case 42: {
				setLocality(input.readString());
				break;
			}
			case 50: {
				setSubLocality(input.readString());
				break;
			}
			case 58: {
				setStreet(input.readString());
				break;
			}
			case 66: {
				setDoorcode(input.readString());
				break;
			}
			case 72: {
				setPosflag(input.readInt32());
				break;
			}
			case 82: {
				setState(input.readString());
				break;
			}
			case 90: {
				setCity(input.readString());
				break;
			}
			}
		}
	}

}
