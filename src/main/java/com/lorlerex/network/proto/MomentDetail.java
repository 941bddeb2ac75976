/*
 * Models a moment record made of scalar, string, nested-message and repeated fields. Each single
 * field is paired with a presence flag that decides whether writeTo and getSerializedSize include
 * it. Setters and add methods raise the flag or grow the list, and mergeFrom reads tags until tag
 * 0, routing each known field through them except fields 29 to 31, which it stores directly.
 * writeTo and getSerializedSize walk the same fields in the same field-number order, so the cached
 * size matches the bytes written. parseFrom builds a fresh instance and fills it from a byte
 * array.
 */
package com.lorlerex.network.proto;

import java.util.ArrayList;

/**
 * Message with fields 1, 3 to 6 and 8 to 31; fields 2 and 7 are neither written nor read, so their
 * tags fall to the base class. Fields 11, 12, 14, 30 and 31 repeat.
 */
public final class MomentDetail extends com.libs.proto.core.ProtoMessage {

	private boolean hasToken;
	private TokenInfo token;
	private boolean hasOwner;
	private UserProfile2 owner;
	private boolean hasSubject;
	private String subject;
	private boolean hasSummary;
	private String summary;
	private boolean hasKind;
	private int kind;
	private boolean hasCreatedAt;
	private long createdAt;
	private boolean hasPosition;
	private UserProfile position;
	private boolean hasCount;
	private int count;
	private boolean hasAuthor;
	private String author;
	private boolean hasScore;
	private int score;
	private java.util.List<MomentComment> comments;
	private java.util.List<ItemInfo> items;
	private boolean hasUpdatedAt;
	private long updatedAt;
	private java.util.List<MomentLiker> likers;
	private boolean hasPriority;
	private int priority;
	private boolean hasLikes;
	private int likes;
	private boolean hasReposts;
	private int reposts;
	private boolean hasViews;
	private int views;
	private boolean hasReplies;
	private int replies;
	private boolean hasNotice;
	private PushMessage notice;
	private boolean hasRank;
	private int rank;
	private boolean hasAttachment;
	private Packet attachment;
	private boolean hasExtras;
	private ListResponse extras;
	private boolean hasVisibility;
	private int visibility;
	private boolean hasType;
	private int type;
	private boolean hasStatus;
	private int status;
	private boolean hasDistance;
	private int distance;
	/**
	 * Only mergeFrom replaces these shared immutable empty lists, swapping in an ArrayList when it
	 * reads the first element.
	 */
	private java.util.List<Long> times = java.util.Collections.emptyList();
	private java.util.List<UserProfile> userProfiles = java.util.Collections.emptyList();
	/**
	 * -1 marks the size as not yet computed; getSerializedSize() stores each result here.
	 */
	private int memoizedSize = -1;

	/**
	 * Nested-message fields start as null, so getToken, getOwner and the like return null until a
	 * value is set or parsed. Strings start as "" and lists as the shared empty list.
	 */
	public MomentDetail() {
		token = null;
		owner = null;
		subject = "";
		summary = "";
		kind = 0;
		createdAt = 0L;
		position = null;
		count = 0;
		author = "";
		score = 0;
		comments = java.util.Collections.emptyList();
		items = java.util.Collections.emptyList();
		updatedAt = 0L;
		likers = java.util.Collections.emptyList();
		priority = 0;
		likes = 0;
		// reposts starts at 1, so getReposts returns 1 before any set or parse, yet writeTo still
		// skips field 19 until hasReposts is true.
		reposts = 1;
		views = 0;
		replies = 0;
		notice = null;
		rank = 0;
		attachment = null;
		extras = null;
		// type, status and distance are not assigned here and keep Java's default of 0.
		visibility = 0;
	}

	public boolean hasToken() {
		return hasToken;
	}

	public TokenInfo getToken() {
		return token;
	}

	public MomentDetail setToken(TokenInfo value) {
		if (value == null)
			throw new NullPointerException();
		hasToken = true;
		token = value;
		return this;
	}

	public boolean hasOwner() {
		return hasOwner;
	}

	public UserProfile2 getOwner() {
		return owner;
	}

	/**
	 * Owner goes out as field 16 although it is declared second among the fields.
	 */
	public MomentDetail setOwner(UserProfile2 value) {
		if (value == null)
			throw new NullPointerException();
		hasOwner = true;
		owner = value;
		return this;
	}

	public String getSubject() {
		return subject;
	}

	public boolean hasSubject() {
		return hasSubject;
	}

	public MomentDetail setSubject(String value) {
		if (value == null)
			throw new NullPointerException();
		if (value != null) {
			hasSubject = true;
			subject = value;
		}
		return this;
	}

	public String getSummary() {
		return summary;
	}

	public boolean hasSummary() {
		return hasSummary;
	}

	public MomentDetail setSummary(String value) {
		if (value == null)
			throw new NullPointerException();
		if (value != null) {
			hasSummary = true;
			summary = value;
		}
		return this;
	}

	public int getKind() {
		return kind;
	}

	public boolean hasKind() {
		return hasKind;
	}

	/**
	 * Setting a value equal to the default still marks the field present, so setKind(0) makes
	 * writeTo emit field 5 with value 0.
	 */
	public MomentDetail setKind(int value) {
		hasKind = true;
		kind = value;
		return this;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public boolean hasCreatedAt() {
		return hasCreatedAt;
	}

	public MomentDetail setCreatedAt(long value) {
		hasCreatedAt = true;
		createdAt = value;
		return this;
	}

	public boolean hasPosition() {
		return hasPosition;
	}

	public UserProfile getPosition() {
		return position;
	}

	public MomentDetail setPosition(UserProfile value) {
		if (value == null)
			throw new NullPointerException();
		hasPosition = true;
		position = value;
		return this;
	}

	public int getCount() {
		return count;
	}

	public boolean hasCount() {
		return hasCount;
	}

	public MomentDetail setCount(int value) {
		hasCount = true;
		count = value;
		return this;
	}

	public String getAuthor() {
		return author;
	}

	public boolean hasAuthor() {
		return hasAuthor;
	}

	public MomentDetail setAuthor(String value) {
		if (value == null)
			throw new NullPointerException();
		if (value != null) {
			hasAuthor = true;
			author = value;
		}
		return this;
	}

	public int getScore() {
		return score;
	}

	public boolean hasScore() {
		return hasScore;
	}

	public MomentDetail setScore(int value) {
		hasScore = true;
		score = value;
		return this;
	}

	/**
	 * Returns the live list, not a copy. After the first add, edits through it change what writeTo
	 * sends; before that it is the immutable empty list, which rejects edits.
	 */
	public java.util.List<MomentComment> getPraises() {
		return comments;
	}

	/**
	 * getPraise throws IndexOutOfBoundsException for an index outside 0 to getPraisesCount() -
	 * 1.
	 */
	public int getPraisesCount() {
		return comments.size();
	}

	public MomentComment getPraise(int index) {
		return comments.get(index);
	}

	public MomentDetail addPraise(MomentComment value) {
		if (value == null)
			throw new NullPointerException();
		// Replaces the shared immutable empty list on the first add; clearPraises puts the shared
		// list back, so the next add allocates again.
		if (comments.isEmpty())
			comments = new ArrayList<MomentComment>();
		comments.add(value);
		return this;
	}

	/**
	 * Swaps in a new empty list instead of clearing, so a list obtained earlier from getPraises
	 * keeps its entries.
	 */
	public MomentDetail clearPraises() {
		comments = java.util.Collections.emptyList();
		return this;
	}

	public java.util.List<ItemInfo> getItems() {
		return items;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getItems().size() - 1, including
	 * on the empty default list.
	 */
	public ItemInfo getItem(int index) {
		return items.get(index);
	}

	public MomentDetail addItems(ItemInfo value) {
		if (value == null)
			throw new NullPointerException();
		// A list obtained from getItems before this swap stays the empty default and does not see
		// the new entries; one obtained after it does.
		if (items.isEmpty())
			items = new ArrayList<ItemInfo>();
		items.add(value);
		return this;
	}

	/**
	 * Replaces the list rather than clearing it, so a list taken earlier from getItems keeps its
	 * entries, and the next addItems allocates again.
	 */
	public MomentDetail clearItems() {
		items = java.util.Collections.emptyList();
		return this;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public boolean hasUpdatedAt() {
		return hasUpdatedAt;
	}

	public MomentDetail setUpdatedAt(long value) {
		hasUpdatedAt = true;
		updatedAt = value;
		return this;
	}

	public java.util.List<MomentLiker> getLikers() {
		return likers;
	}

	public MomentDetail addLikers(MomentLiker value) {
		if (value == null)
			throw new NullPointerException();
		if (likers.isEmpty())
			likers = new ArrayList<MomentLiker>();
		likers.add(value);
		return this;
	}

	public MomentDetail clearLikers() {
		likers = java.util.Collections.emptyList();
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public boolean hasPriority() {
		return hasPriority;
	}

	public MomentDetail setPriority(int value) {
		hasPriority = true;
		priority = value;
		return this;
	}

	public boolean hasLikes() {
		return hasLikes;
	}

	public int getLikes() {
		return likes;
	}

	public MomentDetail setLikes(int value) {
		hasLikes = true;
		likes = value;
		return this;
	}

	public int getReposts() {
		return reposts;
	}

	public boolean hasReposts() {
		return hasReposts;
	}

	public MomentDetail setReposts(int value) {
		hasReposts = true;
		reposts = value;
		return this;
	}

	public int getViews() {
		return views;
	}

	public boolean hasViews() {
		return hasViews;
	}

	public MomentDetail setViews(int value) {
		hasViews = true;
		views = value;
		return this;
	}

	public int getReplies() {
		return replies;
	}

	public boolean hasReplies() {
		return hasReplies;
	}

	public MomentDetail setReplies(int value) {
		hasReplies = true;
		replies = value;
		return this;
	}

	public boolean hasNotice() {
		return hasNotice;
	}

	public PushMessage getNotice() {
		return notice;
	}

	public MomentDetail setNotice(PushMessage value) {
		if (value == null)
			throw new NullPointerException();
		hasNotice = true;
		notice = value;
		return this;
	}

	public int getRank() {
		return rank;
	}

	public boolean hasRank() {
		return hasRank;
	}

	public MomentDetail setRank(int value) {
		hasRank = true;
		rank = value;
		return this;
	}

	public boolean hasAttachment() {
		return hasAttachment;
	}

	public Packet getAttachment() {
		return attachment;
	}

	public MomentDetail setAttachment(Packet value) {
		if (value == null)
			throw new NullPointerException();
		hasAttachment = true;
		attachment = value;
		return this;
	}

	public boolean hasExtras() {
		return hasExtras;
	}

	public ListResponse getExtras() {
		return extras;
	}

	public MomentDetail setExtras(ListResponse value) {
		if (value == null)
			throw new NullPointerException();
		hasExtras = true;
		extras = value;
		return this;
	}

	public int getVisibility() {
		return visibility;
	}

	public boolean hasVisibility() {
		return hasVisibility;
	}

	public MomentDetail setVisibility(int value) {
		hasVisibility = true;
		visibility = value;
		return this;
	}

	/** Field 27: 1 for a local draft, 3 for a moment the server deleted. */
	public int getType() {
		return type;
	}

	public MomentDetail setType(int value) {
		hasType = true;
		type = value;
		return this;
	}

	/** Field 28, the post state sent with the moment. */
	public MomentDetail setStatus(int value) {
		hasStatus = true;
		status = value;
		return this;
	}

	/** Field 29, the distance shown beside the place name. */
	public int getDistance() {
		return distance;
	}

	/** Repeated int64 field 30. */
	public long getTimeAt(int index) {
		// Unboxes the stored Long; an index outside the list range throws
		// IndexOutOfBoundsException, including on the empty default.
		return times.get(index);
	}

	/** Repeated field 31, the places of the moment. */
	public int getUserProfileCount() {
		return userProfiles.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getUserProfileCount() - 1.
	 */
	public UserProfile getUserProfileAt(int index) {
		return userProfiles.get(index);
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException {
		// Fields are written in ascending field-number order, so owner (field 16) follows priority
		// (field 15). Repeated fields write one entry per element in list order.
		if (hasToken()) {
			output.writeMessage(1, getToken());
		}
		if (hasSubject()) {
			output.writeString(3, getSubject());
		}
		if (hasSummary()) {
			output.writeString(4, getSummary());
		}
		if (hasKind()) {
			output.writeInt32(5, getKind());
		}
		if (hasPosition()) {
			output.writeMessage(6, getPosition());
		}
		if (hasCount()) {
			output.writeInt32(8, getCount());
		}
		if (hasAuthor()) {
			output.writeString(9, getAuthor());
		}
		if (hasScore()) {
			output.writeInt32(10, getScore());
		}
		// An empty list writes nothing, so a moment with no comments encodes the same as one never
		// given any.
		for (MomentComment item : getPraises()) {
			output.writeMessage(11, item);
		}
		for (ItemInfo item : getItems()) {
			output.writeMessage(12, item);
		}
		if (hasUpdatedAt()) {
			output.writeInt64(13, getUpdatedAt());
		}
		for (MomentLiker item : getLikers()) {
			output.writeMessage(14, item);
		}
		if (hasPriority()) {
			output.writeInt32(15, getPriority());
		}
		if (hasOwner()) {
			output.writeMessage(16, getOwner());
		}
		if (hasLikes()) {
			output.writeInt32(17, getLikes());
		}
		if (hasCreatedAt()) {
			output.writeInt64(18, getCreatedAt());
		}
		if (hasReposts()) {
			output.writeInt32(19, getReposts());
		}
		if (hasViews()) {
			output.writeInt32(20, getViews());
		}
		if (hasReplies()) {
			output.writeInt32(21, getReplies());
		}
		if (hasNotice()) {
			output.writeMessage(22, getNotice());
		}
		if (hasRank()) {
			// rank uses the unsigned 32-bit encoder, unlike the other int fields.
			// getSerializedSize and mergeFrom use the matching unsigned calls, so a change to its
			// encoding must be made in all three places.
			output.writeUInt32(23, getRank());
		}
		if (hasAttachment()) {
			output.writeMessage(24, getAttachment());
		}
		if (hasExtras()) {
			output.writeMessage(25, getExtras());
		}
		if (hasVisibility()) {
			output.writeInt32(26, getVisibility());
		}
		// Fields 27 to 31 read the flags and fields directly instead of through has and get
		// methods.
		if (hasType) {
			output.writeInt32(27, type);
		}
		if (hasStatus) {
			output.writeInt32(28, status);
		}
		if (hasDistance) {
			output.writeInt32(29, distance);
		}
		// One writeInt64 call per element, in list order, each under field 30.
		for (Long time : times) {
			output.writeInt64(30, time);
		}
		for (UserProfile item : userProfiles) {
			output.writeMessage(31, item);
		}
	}

	@Override
	public int getCachedSize() {
		// memoizedSize changes only inside getSerializedSize, so after later setters or adds this
		// returns the earlier total until getSerializedSize runs again.
		int size = memoizedSize;
		if (size < 0)
			size = getSerializedSize();
		return size;
	}

	@Override
	public int getSerializedSize() {
		// Adds the encoded size of each present field, tag included, in the same order and with
		// the same encoders as writeTo. A field added to one method must be added to the other, or
		// the cached size will differ from the bytes written.
		int size = 0;
		if (hasToken()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, getToken());
		}
		if (hasSubject()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(3, getSubject());
		}
		if (hasSummary()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(4, getSummary());
		}
		if (hasKind()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(5, getKind());
		}
		if (hasPosition()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(6, getPosition());
		}
		if (hasCount()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(8, getCount());
		}
		if (hasAuthor()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(9, getAuthor());
		}
		if (hasScore()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(10, getScore());
		}
		// Each element adds its own field-11 tag and message size, so two comments cost two
		// headers.
		for (MomentComment item : getPraises()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(11, item);
		}
		for (ItemInfo item : getItems()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(12, item);
		}
		if (hasUpdatedAt()) {
			size += com.libs.proto.core.CodedOutput.computeInt64Size(13, getUpdatedAt());
		}
		for (MomentLiker item : getLikers()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(14, item);
		}
		if (hasPriority()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(15, getPriority());
		}
		if (hasOwner()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(16, getOwner());
		}
		if (hasLikes()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(17, getLikes());
		}
		if (hasCreatedAt()) {
			size += com.libs.proto.core.CodedOutput.computeInt64Size(18, getCreatedAt());
		}
		if (hasReposts()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(19, getReposts());
		}
		if (hasViews()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(20, getViews());
		}
		if (hasReplies()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(21, getReplies());
		}
		if (hasNotice()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(22, getNotice());
		}
		if (hasRank()) {
			size += com.libs.proto.core.CodedOutput.computeUInt32Size(23, getRank());
		}
		if (hasAttachment()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(24, getAttachment());
		}
		if (hasExtras()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(25, getExtras());
		}
		if (hasVisibility()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(26, getVisibility());
		}
		if (hasType) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(27, type);
		}
		if (hasStatus) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(28, status);
		}
		if (hasDistance) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(29, distance);
		}
		for (Long time : times) {
			size += com.libs.proto.core.CodedOutput.computeInt64Size(30, time);
		}
		for (UserProfile item : userProfiles) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(31, item);
		}
		// Stored on every call, so the newest total replaces any earlier one.
		memoizedSize = size;
		return size;
	}

	public MomentDetail mergeFrom(com.libs.proto.core.CodedInput input) {
		// Tag 0 ends the input; unknown tags go to the base class.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Case labels are field * 8 + wire type: tag 10 is field 1 with type 2 (1 * 8 + 2), a
			// nested message.
			case 10:
				// A new TokenInfo is filled from the input and then replaces any token held, so a
				// repeated field 1 keeps only the last one read.
				TokenInfo tokenInfo = new TokenInfo();
				input.readMessage(tokenInfo);
				setToken(tokenInfo);
				break;
			// Tags 26 and 34 are fields 3 and 4 (3 * 8 + 2 and 4 * 8 + 2), both length-delimited
			// strings.
			case 26:
				setSubject(input.readString());
				break;
			case 34:
				setSummary(input.readString());
				break;
			// Tag 40 is field 5 as a varint (5 * 8 + 0).
			case 40:
				setKind(input.readInt32());
				break;
			case 50:
				UserProfile parsedPosition = new UserProfile();
				input.readMessage(parsedPosition);
				setPosition(parsedPosition);
				break;
			case 64:
				setCount(input.readInt32());
				break;
			case 74:
				setAuthor(input.readString());
				break;
			case 80:
				setScore(input.readInt32());
				break;
			// Each tag 90 (field 11) appends one comment, so entries accumulate across the input
			// and across repeated mergeFrom calls on the same instance.
			case 90:
				MomentComment momentComment = new MomentComment();
				input.readMessage(momentComment);
				addPraise(momentComment);
				break;
			case 98:
				ItemInfo itemInfo = new ItemInfo();
				input.readMessage(itemInfo);
				addItems(itemInfo);
				break;
			// Tag 104 is field 13 as a varint (13 * 8 + 0), read as a 64-bit value.
			case 104:
				setUpdatedAt(input.readInt64());
				break;
			case 114:
				MomentLiker momentLiker = new MomentLiker();
				input.readMessage(momentLiker);
				addLikers(momentLiker);
				break;
			case 120:
				setPriority(input.readInt32());
				break;
			// Tags above 127 take two bytes on the wire; 130 is field 16, length-delimited (16 * 8
			// + 2).
			case 130:
				UserProfile2 userProfile = new UserProfile2();
				input.readMessage(userProfile);
				setOwner(userProfile);
				break;
			case 136:
				setLikes(input.readInt32());
				break;
			case 144:
				setCreatedAt(input.readInt64());
				break;
			case 152:
				setReposts(input.readInt32());
				break;
			case 160:
				setViews(input.readInt32());
				break;
			case 168:
				setReplies(input.readInt32());
				break;
			case 178:
				PushMessage pushMessage = new PushMessage();
				input.readMessage(pushMessage);
				setNotice(pushMessage);
				break;
			// Tag 184 is field 23 (23 * 8 + 0), read with the unsigned call that matches
			// writeUInt32 in writeTo.
			case 184:
				setRank(input.readUInt32());
				break;
			case 194:
				Packet packet = new Packet();
				input.readMessage(packet);
				setAttachment(packet);
				break;
			case 202:
				ListResponse listResponse = new ListResponse();
				input.readMessage(listResponse);
				setExtras(listResponse);
				break;
			case 208:
				setVisibility(input.readInt32());
				break;
			// Tags 216 and 224 are fields 27 and 28 as varints (27 * 8 and 28 * 8).
			case 216:
				setType(input.readInt32());
				break;
			case 224:
				setStatus(input.readInt32());
				break;
			// Field 29 (29 * 8 = 232) is assigned without a setter, so its flag is raised by hand
			// after the read.
			case 232:
				distance = input.readInt32();
				hasDistance = true;
				break;
			// Tag 240 is field 30 as a varint (30 * 8 + 0); each tag appends one value, replacing
			// the shared empty list on the first.
			case 240:
				if (times.isEmpty())
					times = new ArrayList<Long>();
				times.add(input.readInt64());
				break;
			// Tag 250 is field 31, length-delimited (31 * 8 + 2); the braces keep place local to
			// this case.
			case 250: {
				UserProfile place = new UserProfile();
				input.readMessage(place);
				if (userProfiles.isEmpty())
					userProfiles = new ArrayList<UserProfile>();
				userProfiles.add(place);
				break;
			}
			default:
				// A false return from parseUnknownField stops the loop and returns the message as
				// filled so far.
				if (!parseUnknownField(input, tag))
					return this;
				break;
			}
		}
	}


	/**
	 * Fills a new instance, so fields absent from data keep constructor defaults, such as reposts
	 * at 1.
	 */
	public static MomentDetail parseFrom(byte[] data) {
		return (MomentDetail) new MomentDetail().mergeFrom(data);
	}

}
