/*
 * Builds and parses a protobuf message holding a list of RecommendCard entries. mergeFrom appends
 * each parsed card through addUsers. writeTo emits the cards in list order, and getSerializedSize
 * stores its total in memoizedSize for getCachedSize to reuse.
 */
package com.lorlerex.network.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the boost viewers request (cmd 2039): the users under field 1.
 */
public final class TargetUserList extends com.libs.proto.core.ProtoMessage {

	/**
	 * Starts as the shared immutable empty list; addUsers swaps in an ArrayList before the first
	 * add, so getUsers returns the immutable list until a card arrives.
	 */
	private List<RecommendCard> users = java.util.Collections.emptyList();
	private int memoizedSize = -1;

	public List<RecommendCard> getUsers() {
		return users;
	}

	public TargetUserList addUsers(RecommendCard value) {
		if (value == null)
			throw new NullPointerException();
		if (users.isEmpty())
			users = new ArrayList<RecommendCard>();
		users.add(value);
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException {
		for (RecommendCard item : getUsers()) {
			output.writeMessage(1, item);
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
		for (RecommendCard item : getUsers()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, item);
		}
		memoizedSize = size;
		return size;
	}

	public TargetUserList mergeFrom(com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested message.
			case 10:
				RecommendCard user = new RecommendCard();
				input.readMessage(user);
				addUsers(user);
				break;
			default:
				if (!parseUnknownField(input, tag))
					return this;
				break;
			}
		}
	}
}
