/*
 * Holds a paged-list message: repeated GiftMsg items at field 1, int start, limit and total at
 * fields 2, 3 and 5, and repeated ProductDetail filters at field 4. readFrom appends each repeated
 * occurrence and overwrites scalars. writeTo emits every list element plus the flagged scalars,
 * and getSerializedSize sums the same encodings and caches the total. parseFrom is the entry point
 * from raw bytes.
 */
package com.lorlerex.network.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedPage extends com.libs.proto.core.ProtoMessage {
	/**
	 * Both lists start as the shared immutable empty list and are swapped for an ArrayList on the
	 * first add, so adding through the list returned by getItems or getFilters fails while it is
	 * still empty.
	 */
	private List<GiftMsg> items = Collections.emptyList();
	private boolean hasStart;
	private int start = 0;
	private boolean hasLimit;
	private int limit = 0;
	private List<ProductDetail> filters = Collections.emptyList();
	private boolean hasTotal;
	private int total = 0;
	private int memoizedSize = -1;

	@Override
	public com.libs.proto.core.ProtoMessage mergeFrom(
			com.libs.proto.core.CodedInput input) {
		return readFrom(input);
	}

	public List<GiftMsg> getItems() {
		return items;
	}

	public FeedPage addItem(GiftMsg v) {
		if (v == null) {
			throw new NullPointerException();
		}
		// Only the first add replaces the list; once it holds an element the check is false, and
		// later adds append to the same ArrayList.
		if (items.isEmpty()) {
			items = new ArrayList<GiftMsg>();
		}
		items.add(v);
		return this;
	}

	public int getStart() {
		return start;
	}

	public boolean hasStart() {
		return hasStart;
	}

	public FeedPage setStart(int v) {
		hasStart = true;
		start = v;
		return this;
	}

	public int getLimit() {
		return limit;
	}

	public boolean hasLimit() {
		return hasLimit;
	}

	public FeedPage setLimit(int v) {
		hasLimit = true;
		limit = v;
		return this;
	}

	public List<ProductDetail> getFilters() {
		return filters;
	}

	public FeedPage addFilter(ProductDetail v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (filters.isEmpty()) {
			filters = new ArrayList<ProductDetail>();
		}
		filters.add(v);
		return this;
	}

	public int getTotal() {
		return total;
	}

	public boolean hasTotal() {
		return hasTotal;
	}

	public FeedPage setTotal(int v) {
		hasTotal = true;
		total = v;
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output)
			throws IOException {
		// Each element becomes its own field-1 record, so three items produce three tagged
		// entries.
		for (GiftMsg v : getItems()) {
			output.writeMessage(1, v);
		}
		if (hasStart()) {
			output.writeInt32(2, getStart());
		}
		if (hasLimit()) {
			output.writeInt32(3, getLimit());
		}
		for (ProductDetail v : getFilters()) {
			output.writeMessage(4, v);
		}
		if (hasTotal()) {
			output.writeInt32(5, getTotal());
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
		for (GiftMsg v : getItems()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, v);
		}
		if (hasStart()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					2, getStart());
		}
		if (hasLimit()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					3, getLimit());
		}
		for (ProductDetail v : getFilters()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(4, v);
		}
		if (hasTotal()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					5, getTotal());
		}
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public FeedPage readFrom(
			com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			// Tags 10 and 34 are fields 1 and 4 with wire type 2, nested messages; 16, 24 and 40
			// are fields 2, 3 and 5 with wire type 0.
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
				GiftMsg v = new GiftMsg();
				input.readMessage(v);
				addItem(v);
				break;
			}
			case 16: {
				setStart(input.readInt32());
				break;
			}
			case 24: {
				setLimit(input.readInt32());
				break;
			}
			case 34: {
				ProductDetail v = new ProductDetail();
				input.readMessage(v);
				addFilter(v);
				break;
			}
			case 40: {
				setTotal(input.readInt32());
				break;
			}
			}
		}
	}

	public static FeedPage parseFrom(byte[] data) {
		// Starts from a new empty FeedPage, so the result holds only what the bytes carry; the
		// cast assumes the base mergeFrom returns that same instance.
		return (FeedPage) new FeedPage().mergeFrom(data);
	}

}
