package com.lorlerex.network.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with two repeated Topic fields: field 1 fills topics and field 2 fills replies.
 */
public final class RecordList extends com.libs.b.a.f {
	private List<Topic> topics = Collections.emptyList();
	private List<Topic> replies = Collections.emptyList();
	private int memoizedSize = -1;

	@Override
	public com.libs.b.a.f b(
			com.libs.b.a.b_2 input) {
		return readFrom(input);
	}

	/**
	 * Returns the live list, so changes made through it change this message.
	 */
	public List<Topic> getTopics() {
		return topics;
	}

	public RecordList addTopic(Topic v) {
		if (v == null) {
			throw new NullPointerException();
		}
		// Lists start as the shared, immutable Collections.emptyList(). The first add swaps in an
		// ArrayList, because adding to the empty list would throw UnsupportedOperationException.
		if (topics.isEmpty()) {
			topics = new ArrayList<Topic>();
		}
		topics.add(v);
		return this;
	}

	public List<Topic> getReplies() {
		return replies;
	}

	public RecordList addReply(Topic v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (replies.isEmpty()) {
			replies = new ArrayList<Topic>();
		}
		replies.add(v);
		return this;
	}

	@Override
	public void a(com.libs.b.a.c_2 output)
			throws IOException {
		for (Topic v : getTopics()) {
			output.a(1, v);
		}
		for (Topic v : getReplies()) {
			output.a(2, v);
		}
	}

	@Override
	public int g() {
		// The size is computed once and stored; later calls return the stored value.
		if (memoizedSize < 0) {
			h();
		}
		return memoizedSize;
	}

	@Override
	public int h() {
		int size = 0;
		for (Topic v : getTopics()) {
			size += com.libs.b.a.c_2
					.b(1, v);
		}
		for (Topic v : getReplies()) {
			size += com.libs.b.a.c_2
					.b(2, v);
		}
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public RecordList readFrom(
			com.libs.b.a.b_2 input) {
		while (true) {
			int tag = input.a();
			switch (tag) {
			case 0:
				return this;
			// Java takes this branch only when no case label matches, wherever it is placed. A
			// false result ends the read and keeps what was parsed so far.
			default: {
				if (!a(input, tag)) {
					return this;
				}
				break;
			}
			// 10 is field 1 with wire type 2 (1 << 3 | 2), and 18 is field 2 (2 << 3 | 2). Each
			// occurrence appends, so the wire order is kept.
			case 10: {
				Topic v = new Topic();
				input.a(v);
				addTopic(v);
				break;
			}
			case 18: {
				Topic v = new Topic();
				input.a(v);
				addReply(v);
				break;
			}
			}
		}
	}

	/**
	 * Always parses into a new instance, so nothing from an earlier message carries over.
	 */
	public static RecordList parseFrom(byte[] data) {
		return (RecordList) new RecordList()
				.b(data);
	}

}
