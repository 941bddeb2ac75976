/*
 * Carries two lists of SyncSummary messages that readFrom fills from a CodedInput. writeTo and
 * getSerializedSize walk both lists in the same order, topics first and then replies, and
 * parseFrom wraps this for a raw byte array. Merging into an existing instance appends to both
 * lists rather than replacing them.
 */
package com.lorlerex.network.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with two repeated SyncSummary fields: field 1 fills topics and field 2 fills replies.
 */
public final class RecordList extends com.libs.proto.core.ProtoMessage {
	/**
	 * Both lists start as the shared immutable empty list and become an ArrayList on the first
	 * add.
	 */
	private List<SyncSummary> topics = Collections.emptyList();
	private List<SyncSummary> replies = Collections.emptyList();
	private int memoizedSize = -1;

	@Override
	public com.libs.proto.core.ProtoMessage mergeFrom(
			com.libs.proto.core.CodedInput input) {
		return readFrom(input);
	}

	public List<SyncSummary> getTopics() {
		return topics;
	}

	public RecordList addTopic(SyncSummary v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (topics.isEmpty()) {
			topics = new ArrayList<SyncSummary>();
		}
		topics.add(v);
		return this;
	}

	public List<SyncSummary> getReplies() {
		return replies;
	}

	public RecordList addReply(SyncSummary v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (replies.isEmpty()) {
			replies = new ArrayList<SyncSummary>();
		}
		replies.add(v);
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output)
			throws IOException {
		for (SyncSummary v : getTopics()) {
			output.writeMessage(1, v);
		}
		for (SyncSummary v : getReplies()) {
			output.writeMessage(2, v);
		}
	}

	@Override
	public int getCachedSize() {
		if (memoizedSize < 0) {
			getSerializedSize();
		}
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		// Each element adds its own tagged message size; with both lists empty the total is 0.
		for (SyncSummary v : getTopics()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, v);
		}
		for (SyncSummary v : getReplies()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(2, v);
		}
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public RecordList readFrom(
			com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			// Tag 10 is field 1 and 18 is field 2 (2<<3|2), both length-delimited, and each is
			// read into a fresh SyncSummary.
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 10: {
				SyncSummary v = new SyncSummary();
				input.readMessage(v);
				addTopic(v);
				break;
			}
			case 18: {
				SyncSummary v = new SyncSummary();
				input.readMessage(v);
				addReply(v);
				break;
			}
			}
		}
	}

	public static RecordList parseFrom(byte[] data) {
		// A new RecordList is used so that no earlier entries end up in the result.
		return (RecordList) new RecordList().mergeFrom(data);
	}

}
