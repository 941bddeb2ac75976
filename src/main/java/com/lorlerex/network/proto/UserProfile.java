package com.lorlerex.network.proto;

import java.io.IOException;

/**
 * Profile message with eleven optional fields: strings at fields 1, 4 to 8, 10 and 11, ints type
 * and rank at 2 and 3, and int age at 9.
 */
public final class UserProfile extends com.libs.b.a.f {
	/**
	 * Strings start as "" and ints as 0. Only the has-flag tells whether a value was set, so check
	 * it before treating "" or 0 as given.
	 */
	private boolean hasName;
	private String name = "";
	private boolean hasType;
	private int type = 0;
	private boolean hasRank;
	private int rank = 0;
	private boolean hasNickname;
	private String nickname = "";
	private boolean hasAvatar;
	private String avatar = "";
	private boolean hasLocation;
	private String location = "";
	private boolean hasBio;
	private String bio = "";
	private boolean hasUrl;
	private String url = "";
	private boolean hasAge;
	private int age = 0;
	private boolean hasEmail;
	private String email = "";
	private boolean hasPhone;
	private String phone = "";
	private int memoizedSize = -1;

	@Override
	public com.libs.b.a.f b(
			com.libs.b.a.b_2 input) {
		return readFrom(input);
	}

	public String getName() {
		return name;
	}

	public boolean hasName() {
		return hasName;
	}

	/**
	 * Throws NullPointerException on null and leaves the field unchanged. Any other string,
	 * including "", sets the flag.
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

	public int getType() {
		return type;
	}

	public boolean hasType() {
		return hasType;
	}

	public UserProfile setType(int v) {
		hasType = true;
		type = v;
		return this;
	}

	public int getRank() {
		return rank;
	}

	public boolean hasRank() {
		return hasRank;
	}

	public UserProfile setRank(int v) {
		hasRank = true;
		rank = v;
		return this;
	}

	public String getNickname() {
		return nickname;
	}

	public boolean hasNickname() {
		return hasNickname;
	}

	public UserProfile setNickname(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasNickname = true;
			nickname = v;
		}
		return this;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean hasAvatar() {
		return hasAvatar;
	}

	public UserProfile setAvatar(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasAvatar = true;
			avatar = v;
		}
		return this;
	}

	public String getLocation() {
		return location;
	}

	public boolean hasLocation() {
		return hasLocation;
	}

	public UserProfile setLocation(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasLocation = true;
			location = v;
		}
		return this;
	}

	public String getBio() {
		return bio;
	}

	public boolean hasBio() {
		return hasBio;
	}

	public UserProfile setBio(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasBio = true;
			bio = v;
		}
		return this;
	}

	public String getUrl() {
		return url;
	}

	public boolean hasUrl() {
		return hasUrl;
	}

	public UserProfile setUrl(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasUrl = true;
			url = v;
		}
		return this;
	}

	public int getAge() {
		return age;
	}

	public boolean hasAge() {
		return hasAge;
	}

	public UserProfile setAge(int v) {
		hasAge = true;
		age = v;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public boolean hasEmail() {
		return hasEmail;
	}

	public UserProfile setEmail(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasEmail = true;
			email = v;
		}
		return this;
	}

	public String getPhone() {
		return phone;
	}

	public boolean hasPhone() {
		return hasPhone;
	}

	public UserProfile setPhone(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasPhone = true;
			phone = v;
		}
		return this;
	}

	/**
	 * Fields are written in field-number order, and only when their flag is set.
	 */
	@Override
	public void a(com.libs.b.a.c_2 output)
			throws IOException {
		if (hasName()) {
			output.a(1, getName());
		}
		// type and rank go through output.c, while age goes through output.b. Keep each field's
		// write, size and read calls in the same pairing (c, f and h for type and rank; b, e and g
		// for age), or the three sides disagree.
		if (hasType()) {
			output.c(2, getType());
		}
		if (hasRank()) {
			output.c(3, getRank());
		}
		if (hasNickname()) {
			output.a(4, getNickname());
		}
		if (hasAvatar()) {
			output.a(5, getAvatar());
		}
		if (hasLocation()) {
			output.a(6, getLocation());
		}
		if (hasBio()) {
			output.a(7, getBio());
		}
		if (hasUrl()) {
			output.a(8, getUrl());
		}
		if (hasAge()) {
			output.b(9, getAge());
		}
		if (hasEmail()) {
			output.a(10, getEmail());
		}
		if (hasPhone()) {
			output.a(11, getPhone());
		}
	}

	/**
	 * The size is computed once; later calls reuse memoizedSize.
	 */
	@Override
	public int g() {
		if (memoizedSize < 0) {
			h();
		}
		return memoizedSize;
	}

	/**
	 * Each term repeats the same flag check and field number as a(), so the total counts exactly
	 * the fields written.
	 */
	@Override
	public int h() {
		int size = 0;
		if (hasName()) {
			size += com.libs.b.a.c_2.b(
					1, getName());
		}
		if (hasType()) {
			size += com.libs.b.a.c_2.f(
					2, getType());
		}
		if (hasRank()) {
			size += com.libs.b.a.c_2.f(
					3, getRank());
		}
		if (hasNickname()) {
			size += com.libs.b.a.c_2.b(
					4, getNickname());
		}
		if (hasAvatar()) {
			size += com.libs.b.a.c_2.b(
					5, getAvatar());
		}
		if (hasLocation()) {
			size += com.libs.b.a.c_2.b(
					6, getLocation());
		}
		if (hasBio()) {
			size += com.libs.b.a.c_2.b(
					7, getBio());
		}
		if (hasUrl()) {
			size += com.libs.b.a.c_2.b(
					8, getUrl());
		}
		if (hasAge()) {
			size += com.libs.b.a.c_2.e(
					9, getAge());
		}
		if (hasEmail()) {
			size += com.libs.b.a.c_2.b(
					10, getEmail());
		}
		if (hasPhone()) {
			size += com.libs.b.a.c_2.b(
					11, getPhone());
		}
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public UserProfile readFrom(
			com.libs.b.a.b_2 input) {
		while (true) {
			int tag = input.a();
			switch (tag) {
			case 0:
				return this;
			// Java takes this branch only when no case matches. A false result ends the read with
			// the fields parsed so far.
			default: {
				if (!a(input, tag)) {
					return this;
				}
				break;
			}
			// Strings use wire type 2 (tags 10, 34, 42, 50, 58, 66, 82 and 90), and ints use wire
			// type 0 (tags 16, 24 and 72). A tag seen twice keeps the last value.
			case 10: {
				setName(input.e());
				break;
			}
			case 16: {
				setType(input.h());
				break;
			}
			case 24: {
				setRank(input.h());
				break;
			}
			case 34: {
				setNickname(input.e());
				break;
			}
			case 42: {
				setAvatar(input.e());
				break;
			}
			case 50: {
				setLocation(input.e());
				break;
			}
			case 58: {
				setBio(input.e());
				break;
			}
			case 66: {
				setUrl(input.e());
				break;
			}
			case 72: {
				setAge(input.g());
				break;
			}
			case 82: {
				setEmail(input.e());
				break;
			}
			case 90: {
				setPhone(input.e());
				break;
			}
			}
		}
	}

}
